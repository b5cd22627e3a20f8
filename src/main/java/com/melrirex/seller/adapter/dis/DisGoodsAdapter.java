/*
 * Shows the goods a shop already distributes, one row per map in itemList, and lets the seller
 * remove a row's goods from distribution. Binding fills each row from fixed map keys. The delete
 * button opens a centred confirm dialog, and confirming sends goodsNo plus the stored shopId to
 * the delete presenter. The presenter reports back through this adapter's listener methods, and a
 * response with code "0" asks the owner, through OnRefreshListener, to reload the list.
 */
package com.melrirex.seller.adapter.dis;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.base.BaseApplication;
import com.melrirex.seller.model.distribution.DisGoodsDelModel;
import com.melrirex.seller.presenter.distribution.goodsDel.DistributionGoodsDelImple;
import com.melrirex.seller.presenter.distribution.goodsDel.DistributionGoodsDelListener;
import com.melrirex.seller.util.CommUtil;
import com.melrirex.seller.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//已经成为分销商商品列表
public class DisGoodsAdapter extends RecyclerView.Adapter<DisGoodsAdapter.ViewHolder> implements DistributionGoodsDelListener {
    /**
     * The same Activity is handed to the presenter, is used to load images with Glide, owns the
     * delete dialog and shows toasts.
     */
    private Activity context;
    /**
     * Each map must hold goodsAmount, goodsDiscount, disAmount and goodsCost as Double, goodsNo,
     * goodsImg and goodsName as String, and goodsStock as Integer. The primitive casts in
     * onBindViewHolder throw ClassCastException for another boxed type and NullPointerException
     * for a missing key.
     */
    private List<Map<String, Object>> itemList;
    /**
     * Built once in the constructor with this adapter as its listener, so every delete result
     * arrives in getData or showError below.
     */
    private DistributionGoodsDelImple distributionGoodsDelImple;

    private OnItemClickListener onItemClickListener;
    /**
     * Called only after a successful delete. The adapter never removes the row itself, so any
     * change to the list comes from whoever handles this callback.
     */
    private OnRefreshListener onRefreshListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public DisGoodsAdapter(Activity context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
        distributionGoodsDelImple = new DistributionGoodsDelImple(context, this);
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView pic;
        public TextView name;
        public TextView amount;
        public TextView discount;
        public TextView cost;
        public Button delButton;

        public ViewHolder(View view) {
            super(view);
            pic = view.findViewById(R.id.item_my_dis_goods_iv_pic);
            name = view.findViewById(R.id.item_my_dis_goods_tv_name);
            amount = view.findViewById(R.id.item_my_dis_goods_tv_amount);
            discount = view.findViewById(R.id.item_my_dis_goods_tv_discount);
            cost = view.findViewById(R.id.item_my_dis_goods_tv_cost);
            delButton = view.findViewById(R.id.item_my_dis_goods_btn_del);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_dis_goods, parent, false);
        return new ViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final double goodsAmount = (double) itemList.get(position).get("goodsAmount");
        final double goodsDiscount = (double) itemList.get(position).get("goodsDiscount");
        final double disAmount = (double) itemList.get(position).get("disAmount");
        final double goodsCost = (double) itemList.get(position).get("goodsCost");
        final String goodsNo = (String) itemList.get(position).get("goodsNo");
        final String goodsImg = (String) itemList.get(position).get("goodsImg");
        final String goodsName = (String) itemList.get(position).get("goodsName");
        final int goodsStock = (int) itemList.get(position).get("goodsStock");

        holder.name.setText(goodsName);
        // OR-ing the flag keeps the paint's other flags and strikes through the original price.
        // Because OR is idempotent, repeating it on a recycled holder changes nothing.
        holder.amount.getPaint().setFlags(holder.amount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.amount.setText(String.format("¥%s", CommUtil.getCurrencyFormt(String.valueOf(goodsAmount))));
        // The shown price is the discount price plus the commission. For example, goodsDiscount
        // 80.0 and disAmount 5.0 are formatted from the string "85.0".
        holder.discount.setText(String.format("¥%s", CommUtil.getCurrencyFormt(String.valueOf(goodsDiscount + disAmount))));
        // The commission alone is shown as the seller's earnings.
        holder.cost.setText(String.format("赚¥%s", CommUtil.getCurrencyFormt(String.valueOf(disAmount))));
        Glide.with(context)
                .load(goodsImg)
                .into(holder.pic);

        holder.delButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // goodsNo is captured for this row at bind time, and nothing is sent until the
                // dialog is confirmed.
                showDelDialog(goodsNo);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestFinish() {

    }

    @Override
    public void getData(DisGoodsDelModel data) {
        // Any code other than "0" counts as failure. The server's message is shown and no refresh
        // happens.
        if (!"0".equals(data.getCode())) {
            ToastUtils.showToast(context, data.getMessage());
            return;
        }
        onRefreshListener.onRefresh();
    }

    @Override
    public void showError(String info) {
        // The info text is ignored, and the generic net_error string is shown instead.
        ToastUtils.showToast(context, context.getResources().getString(R.string.net_error));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    private void showDelDialog(final String goodsNo) {
        // A new dialog is inflated on every click, so no dialog state is shared between rows.
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_dis_del, null);
        ImageView cancel = view.findViewById(R.id.dialog_dis_del_iv_cancel);
        Button confirm = view.findViewById(R.id.dialog_dis_del_btn_confirm);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the request goes out, so it is gone whatever the
                // result.
                dialog.dismiss();

                Map<String, Object> params = new HashMap<>();
                params.put("goodsNo", goodsNo);
                // shopId is read from the application's stored preferences at the moment of
                // confirmation, not when the row is bound.
                params.put("shopId", BaseApplication.getSpUtils().getString("shopId"));
                requestForGoodsDel(params);
            }
        });

        //将布局设置给Dialog
        dialog.setContentView(view);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog在窗体中间显示
        dialogWindow.setGravity(Gravity.CENTER);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // MATCH_PARENT width with WRAP_CONTENT height spans the window's width at content height,
        // and x and y of 0 add no offset to the CENTER gravity.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.x = 0;
        //设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.y = 0;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    private void requestForGoodsDel(Map<String, Object> params) {
        // The call returns at once, and the result later comes back through getData or showError.
        distributionGoodsDelImple.distributionGoodsDel(params);
    }
}
