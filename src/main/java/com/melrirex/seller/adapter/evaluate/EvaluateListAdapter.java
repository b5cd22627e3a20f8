/*
 * Shows goods reviews as rows and lets the seller reply to one through a dialog. onBindViewHolder
 * fills a row from its map and wires the reply, details and row clicks. The reply dialog builds
 * the request map and hands it to EvaluateReplyImple, which was built with this adapter as its
 * listener, so the outcome comes back through getData or showError as a toast. The details link
 * opens EvaluateDetailsActivity with the whole row map, and a row click does the same only while
 * an item listener is set.
 */
package com.melrirex.seller.adapter.evaluate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.activity.evaluate.EvaluateDetailsActivity;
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

/**
 * 评价列表适配器
 */

public class EvaluateListAdapter extends RecyclerView.Adapter<EvaluateListAdapter.ViewHolder> implements EvaluateReplyListener {

    private Activity context;
    /**
     * Sends reply requests and reports back to this adapter through the EvaluateReplyListener
     * methods.
     */
    private EvaluateReplyImple evaluateReplyImple;
    private OnItemClickListener onItemClickListener;
    private List<Map<String,Object>>itemList;
    private List<Map<String,Object>>itemImageList;

    public EvaluateListAdapter(Activity context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
        this.evaluateReplyImple=new EvaluateReplyImple(context,this);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        itemImageList=new ArrayList<>();
        String username=(String) itemList.get(position).get("username");
        // assessGoodsId and goodsAssess must be Integers in the map. The cast unboxes, so a
        // missing or other-typed value throws.
        final int assessGoodsId=(int) itemList.get(position).get("assessGoodsId");
        final String goodsName=(String) itemList.get(position).get("goodsName");
        final String goodsImg=(String) itemList.get(position).get("goodsImg");
        final String content=(String) itemList.get(position).get("content");
        final String createDate=(String) itemList.get(position).get("createDate");
        final int goodsAssess=(int) itemList.get(position).get("goodsAssess");

        List<String>imgList=new ArrayList<>();
        String img1=(String) itemList.get(position).get("img1");
        String img2=(String) itemList.get(position).get("img2");
        String img3=(String) itemList.get(position).get("img3");
        imgList.add(img1);
        imgList.add(img2);
        imgList.add(img3);
        for(String img:imgList){
            Map<String,Object>map=new HashMap<>();
            map.put("img",img);
            itemImageList.add(map);
        }

        holder.goodsNameText.setText("商品名：" + goodsName);
        holder.contentText.setText("评价内容：" + content);
        holder.usernameText.setText("收货人：" + CommUtil.addUser(username));
        // Keeps the text before the first space of createDate. A value with no space is shown
        // whole, and a null one throws.
        holder.timeText.setText(createDate.split(" ")[0]);
        Glide.with(context)
                .load(goodsImg)
                .into(holder.picImage);
        // The int score is widened to a float for the star bar.
        holder.ratingBar.setStar(Float.valueOf(goodsAssess));

        holder.replyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is captured at bind, so the dialog replies to the review this row showed
                // when it was last bound.
                showDialog(assessGoodsId);
            }
        });

        holder.detailsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, EvaluateDetailsActivity.class);
                // The cast needs the map itself to be Serializable, as HashMap is. Any other map
                // type throws ClassCastException here.
                intent.putExtra("itemMap",(Serializable)itemList.get(position));
                context.startActivity(intent);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the row click does nothing. With one, the details screen
                // opens first and the listener is told afterwards.
                if(onItemClickListener!=null){
                    Intent intent=new Intent(context, EvaluateDetailsActivity.class);
                    intent.putExtra("itemMap",(Serializable)itemList.get(position));
                    context.startActivity(intent);

                    onItemClickListener.onItemClick(holder.itemView,position);
                }
            }
        });
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_evaluate_list, parent, false);
        return new ViewHolder(view);
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView usernameText;
        public TextView goodsNameText;
        public TextView contentText;
        public TextView replyText;
        public TextView detailsText;
        public TextView timeText;

        public RatingBar ratingBar;
        public ImageView picImage;

        public ViewHolder(View itemView) {
            super(itemView);

            usernameText= (TextView) itemView.findViewById(R.id.item_evaluate_list_tv_username);
            goodsNameText= (TextView) itemView.findViewById(R.id.item_evaluate_list_tv_name);
            contentText= (TextView) itemView.findViewById(R.id.item_evaluate_list_tv_content);
            replyText= (TextView) itemView.findViewById(R.id.item_evaluate_list_tv_reply);
            detailsText= (TextView) itemView.findViewById(R.id.item_evaluate_list_tv_details);
            timeText= (TextView) itemView.findViewById(R.id.item_evaluate_list_tv_time);
            ratingBar= (RatingBar) itemView.findViewById(R.id.item_evaluate_list_rating_bar);
            picImage= (ImageView) itemView.findViewById(R.id.item_evaluate_list_iv_pic);
        }
    }
    @Override
    public void onRequestStart() {

    }

    @Override
    public void getData(EvaluateReplyModel model) {
        // "0" means the reply was saved. Any other code shows the server's message.
        if(!"0".equals(model.getCode())){
            showToast(model.getMessage());
            return;
        }
        showToast("发表成功");
    }

    @Override
    public void showError(String msg) {
        // Request errors are shown as given.
        showToast(msg);
    }

    @Override
    public void onRequestFinish() {

    }

    /**
     * 发送回复信息
     * @param map
     */
    private void requestForEvaluateReply(Map<String,Object>map){
        evaluateReplyImple.evaluateReply(map);
    }

    /**
     * 回复评价
     * @param assessGoodsId
     */
    private void showDialog(final int assessGoodsId){
        final Dialog dialog=new Dialog(context, R.style.ActionSheetDialogStyle);
        Display display=context.getWindowManager().getDefaultDisplay();
        // Width in pixels of the default display, used below to size the dialog.
        int screenWidth=display.getWidth();

        View contentView=LayoutInflater.from(context).inflate(
                R.layout.dialog_evaluate_reply,null);
        final EditText contentEdit= (EditText) contentView.findViewById(R.id.dialog_evaluate_reply_et_content);
        Button submitButton= (Button) contentView.findViewById(R.id.dialog_evaluate_reply_btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content=contentEdit.getText().toString().trim();
                // Empty or blank input keeps the dialog open and shows a prompt.
                if(TextUtils.isEmpty(content)){
                    showToast("请输入回复");
                    return;
                }
                Map<String,Object>parameter=new HashMap<>();
                parameter.put("assessGoodsId",assessGoodsId);
                parameter.put("reply",content);
                // The dialog closes as soon as the request is sent. The outcome arrives later as a
                // toast from getData or showError.
                requestForEvaluateReply(parameter);
                dialog.dismiss();
            }
        });

        dialog.setContentView(contentView);
        Window dialogWindow=dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams=dialogWindow.getAttributes();
        // The dialog is 200 pixels narrower than the screen, so on a 1080-pixel-wide display it is
        // 880 pixels wide, centered with no offset.
        layoutParams.width=screenWidth-200;
        layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.x=0;
        layoutParams.y=0;
        dialogWindow.setAttributes(layoutParams);
        dialog.show();
    }

    private void showToast(String message){
        Toast toast=Toast.makeText(context,message,Toast.LENGTH_SHORT);
        toast.show();
    }
}
