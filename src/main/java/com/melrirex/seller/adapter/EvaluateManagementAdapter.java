/*
 * Lists goods for evaluation management. Each row shows the name, the stock, a price picked by
 * goods kind and an image loaded by Glide, plus a button that opens EvaluateDetailsActivity for
 * that goods number. Rows come from maps in the caller's list, read by fixed keys in
 * onBindViewHolder. The host must be an Activity because the button uses startActivityForResult,
 * so the result returns to that activity with request code 1. Row taps go to an optional
 * OnItemClickListener with the position from the bind.
 */
package com.melrirex.seller.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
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

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.activity.evaluatemanage.EvaluateDetailsActivity;
import com.melrirex.seller.model.enumE.GoodsKind;
import com.melrirex.seller.util.CommUtil;

import java.util.List;
import java.util.Map;

public class EvaluateManagementAdapter extends RecyclerView.Adapter<EvaluateManagementAdapter.ViewHolder> {
    /**
     * This is an Activity rather than a plain Context because the edit button calls
     * startActivityForResult on it.
     */
    private Activity context;
    private List<Map<String, Object>> itemList;
    private OnItemClickListener onItemClickListener;


    public EvaluateManagementAdapter(Activity context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    //define interface
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluate_management, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The casts unbox, so the amounts must be stored as Double and goodsStock as Integer. A
        // missing key yields null, and unboxing that null throws.
        double goodsAmount = (double) itemList.get(position).get("goodsAmount");
        double goodsDiscount = (double) itemList.get(position).get("goodsDiscount");
        double goodsCost = (double) itemList.get(position).get("goodsCost");
        // This is final so the edit button's listener can carry this row's goods number.
        final String goodsNo = (String) itemList.get(position).get("goodsNo");
        String goodsImg = (String) itemList.get(position).get("goodsImg");
        String goodsName = (String) itemList.get(position).get("goodsName");
        String goodsKind = (String) itemList.get(position).get("goodsKind");
        int goodsStock = (int) itemList.get(position).get("goodsStock");
        String isShelf = (String) itemList.get(position).get("isShelf");

        holder.tvName.setText(goodsName);
        // The stock count follows the label; for example, 25 is shown as 库存：25.
        holder.tvStock.setText(String.format("库存：%s", goodsStock));

        // goodsKind must be non-null because equals is called on it. NORMAL hides the kind label
        // and shows the discount price. INTEGRAL shows the label and the cost price instead. For
        // any other kind, this bind changes neither view, so a reused holder keeps what it showed
        // before.
        if (goodsKind.equals(GoodsKind.NORMAL.name())) {
            holder.tvKind.setVisibility(View.GONE);
            // The double passes through String.valueOf before CommUtil formats it, so 12.5 reaches
            // getCurrencyFormt as "12.5", and the result is shown after a ¥ sign.
            holder.tvDiscount.setText(String.format("¥%s", CommUtil.getCurrencyFormt(String.valueOf(goodsDiscount))));
        } else if (goodsKind.equals(GoodsKind.INTEGRAL.name())) {
            holder.tvKind.setVisibility(View.VISIBLE);
            holder.tvDiscount.setText(String.format("¥%s", CommUtil.getCurrencyFormt(String.valueOf(goodsCost))));
            holder.tvKind.setText("积分商品");
        }
        // Glide loads goodsImg into the row's picture, with the activity as the lifecycle owner of
        // the request.
        Glide.with(context)
                .load(goodsImg)
                .into(holder.ivPic);


        holder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The details screen gets this row's goods number under the extra key goodsNo.
                Intent intent = new Intent(context, EvaluateDetailsActivity.class);
                intent.putExtra("goodsNo", goodsNo);
                // Request code 1 is what the host activity receives in onActivityResult when the
                // details screen returns.
                context.startActivityForResult(intent, 1);

            }
        });

        // Reports the position from this bind, and only when a listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    private void showDialog() {
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        WindowManager windowManager = context.getWindowManager();
        Display display = windowManager.getDefaultDisplay();

        int width = display.getWidth();
        int height = display.getHeight();

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_evaluate_reply, null);

        EditText editText = dialogView.findViewById(R.id.dialog_evaluate_reply_et_content);

        Button button = dialogView.findViewById(R.id.dialog_evaluate_reply_btn_submit);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();

        dialogWindow.setGravity(Gravity.CENTER);
        //获得布局参数
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置Dialog宽度
        lp.width = width - 200;
        //设置Dialog高度
        lp.height = height / 2 + 100;
        //设置显示位置
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialog.show();

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Finds each row view once when the holder is created, so a bind only sets values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPic;
        ImageView ivLabel;
        TextView tvName;
        TextView tvDiscount;
        TextView tvKind;
        TextView tvStock;
        Button btnEdit;

        ViewHolder(View view) {
            super(view);
            ivPic = view.findViewById(R.id.item_cm_iv_pic);
            ivLabel = view.findViewById(R.id.item_cm_iv_label);
            tvName = view.findViewById(R.id.item_cm_tv_name);
            tvDiscount = view.findViewById(R.id.item_cm_tv_discount);
            tvKind = view.findViewById(R.id.item_cm_tv_kind);
            tvStock = view.findViewById(R.id.item_cm_tv_stock);
            btnEdit = view.findViewById(R.id.item_cm_btn_edit);

        }
    }


}
