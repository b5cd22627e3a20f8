/*
 * Shows one row per review, with the goods name and image, review content, buyer name, date and
 * star rating. It also lets the seller reply to a review or open its details. Tapping reply opens
 * a centred dialog, and submitting it sends the review id and trimmed text through
 * EvaluateReplyImple. The adapter is itself that presenter's EvaluateReplyListener, so the server
 * result comes back to getData or showError and is shown as a toast. Both the details link and a
 * row tap start EvaluateDetailsActivity and pass it the whole row map as a Serializable extra.
 */
package com.melrirex.seller.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.activity.evaluatemanage.EvaluateDetailsActivity;
import com.melrirex.seller.model.evaluate.EvaluateReplyModel;
import com.melrirex.seller.presenter.evaluate.reply.EvaluateReplyImple;
import com.melrirex.seller.presenter.evaluate.reply.EvaluateReplyListener;
import com.melrirex.seller.util.CommUtil;
import com.melrirex.seller.view.RatingBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluateListAdapter extends RecyclerView.Adapter<EvaluateListAdapter.ViewHolder> implements EvaluateReplyListener {

    private Activity context;
    private List<Map<String, Object>> itemList;
    /**
     * Replaced on every bind, so it holds only the image maps of the most recently bound row.
     */
    private List<Map<String, Object>> itemImageList;
    private EvaluateReplyImple evaluateReplyImple;


    public EvaluateListAdapter(Activity context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
        // Passing this as the listener routes reply results back to getData and showError below.
        this.evaluateReplyImple = new EvaluateReplyImple(context, this);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    /**
     * 回复评价
     */
    private void requestForEvaluateReply(Map<String, Object> mapParams) {
        evaluateReplyImple.evaluateReply(mapParams);
    }


    @NonNull
    @Override
    public EvaluateListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluate_list, parent, false);
        return new EvaluateListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        itemImageList = new ArrayList<>();

        String username = (String) itemList.get(position).get("username");
        // Must be an Integer in the map; it is final so the reply click listener can capture it.
        final int assessGoodsId = (int) itemList.get(position).get("assessGoodsId");
        final String goodsNo = (String) itemList.get(position).get("goodsNo");
        final String goodsName = (String) itemList.get(position).get("goodsName");
        final String goodsImg = (String) itemList.get(position).get("goodsImg");
        String avatar = (String) itemList.get(position).get("avatar");
        String content = (String) itemList.get(position).get("content");
        String createDate = (String) itemList.get(position).get("createDate");
        int goodsAssess = (int) itemList.get(position).get("goodsAssess");
        List<String> Img = new ArrayList<>();
        String img1 = (String) itemList.get(position).get("img1");
        String img2 = (String) itemList.get(position).get("img2");
        String img3 = (String) itemList.get(position).get("img3");
        // Always three entries, including nulls for absent images.
        Img.add(img1);
        Img.add(img2);
        Img.add(img3);
        for (String img : Img) {
            Map<String, Object> map = new HashMap<>();
            map.put("img", img);
            itemImageList.add(map);
        }
        holder.tvGoodsName.setText("商品名：" + goodsName);
        holder.tvContent.setText("评价内容：" + content);
        holder.tvName.setText("收货人：" + CommUtil.addUser(username));
        // Keeps the text before the first space; a value with no space is shown whole, and a null
        // createDate throws.
        holder.tvTime.setText(createDate.split(" ")[0]);
        Glide.with(context).load(goodsImg).into(holder.ivPic);
        // The integer score becomes the star count; for example 4 becomes 4.0f.
        holder.ratingBar.setStar(Float.valueOf(goodsAssess));

        //回复评价
        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(assessGoodsId);
            }
        });

        //查看详情
        holder.tvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, EvaluateDetailsActivity.class);
                // The cast works only if the row map is Serializable, as HashMap is; any other Map
                // type throws ClassCastException here.
                i.putExtra("itemMap", (Serializable) itemList.get(position));
                context.startActivity(i);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // A row tap opens the details only while a listener is set, then also tells
                    // the listener.
                    Intent i = new Intent(context, EvaluateDetailsActivity.class);
                    i.putExtra("itemMap", (Serializable) itemList.get(position));
                    context.startActivity(i);
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    /**
     * 回复评价
     */
    private void showDialog(final int assessGoodsId) {

        // Builds the reply dialog for one review; assessGoodsId identifies the review that the
        // reply is sent for.
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);

        WindowManager wm = context.getWindowManager();
        // Screen width in pixels, used for the dialog width below.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_evaluate_reply, null);
        final EditText etContent = (EditText) view.findViewById(R.id.dialog_evaluate_reply_et_content);
        final Button btnSubmit = (Button) view.findViewById(R.id.dialog_evaluate_reply_btn_submit);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回复内容
                String strReply = etContent.getText().toString().trim();
                // The text is trimmed first, so input of only spaces counts as empty and no
                // request is sent.
                if (TextUtils.isEmpty(strReply)) {
                    showToast("请输入回复");
                    return;
                }
                Map<String, Object> mapParams = new HashMap<>();
                mapParams.put("assessGoodsId", assessGoodsId);
                mapParams.put("reply", strReply);
                // Only the review id and the reply text are sent; the result arrives
                // asynchronously through the listener methods.
                requestForEvaluateReply(mapParams);

                // Closed right after dispatch, so a failed request shows its toast with the dialog
                // already gone.
                dialog.dismiss();
            }
        });


        // The content view is set before the window attributes are read and changed.
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  //获取对话框当前的参数值
        // Leaves 200 pixels of total horizontal margin; for example, a 1080-pixel screen gives an
        // 880-pixel dialog.
        lp.width = width - 200;  //宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;  //高度
        lp.x = 0;  //设置对话框的位置
        lp.y = 0;

        // The changed parameters take effect only once they are written back to the window.
        dialogWindow.setAttributes(lp);
        dialog.show();

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvGoodsName;
        TextView tvContent;
        TextView tvReply;
        TextView tvDetails;
        TextView tvTime;
        RatingBar ratingBar;
        ImageView ivPic;


        ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.item_evaluate_list_tv_username);
            tvGoodsName = (TextView) view.findViewById(R.id.item_evaluate_list_tv_name);
            tvContent = (TextView) view.findViewById(R.id.item_evaluate_list_tv_content);
            tvReply = (TextView) view.findViewById(R.id.item_evaluate_list_tv_reply);
            tvDetails = (TextView) view.findViewById(R.id.item_evaluate_list_tv_details);
            tvTime = (TextView) view.findViewById(R.id.item_evaluate_list_tv_time);
            ratingBar = (RatingBar) view.findViewById(R.id.item_evaluate_list_rating_bar);
            ivPic = (ImageView) view.findViewById(R.id.item_evaluate_list_iv_pic);
        }

    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void getData(EvaluateReplyModel body) {
        // A non-"0" code shows the server's message in place of the success toast.
        if (!"0".equals(body.getCode())) {
            showToast(body.getMessage());
            return;
        }
        showToast("发表成功");
    }

    @Override
    public void showError(String msg) {
        // Request errors are shown to the user as a toast.
        showToast(msg);
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestFinish() {

    }
}
