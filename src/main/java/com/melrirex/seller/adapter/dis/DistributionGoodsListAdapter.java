/*
 * Lists goods a seller can take on for distribution, showing name, image, price, struck-through
 * list price and the amount earned. Each row's button sends the shop id and goods number through
 * DistributionGoodsAddImple. The result returns to this adapter through
 * DistributionGoodsAddListener. getData then shows an "already distributed" dialog, a toast with
 * the server message, or a success dialog, depending on the code. Row taps go to an optional
 * listener.
 */
package com.melrirex.seller.adapter.dis;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.base.BaseApplication;
import com.melrirex.seller.model.distribution.DistributionGoodsAddModel;
import com.melrirex.seller.model.enumE.GoodsKind;
import com.melrirex.seller.presenter.distribution.goodsAdd.DistributionGoodsAddImple;
import com.melrirex.seller.presenter.distribution.goodsAdd.DistributionGoodsAddListener;
import com.melrirex.seller.util.CommUtil;
import com.melrirex.seller.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistributionGoodsListAdapter extends RecyclerView.Adapter<DistributionGoodsListAdapter.ViewHolder> implements DistributionGoodsAddListener {
    /**
     * An Activity rather than a plain Context, because the dialogs below need a window to attach
     * to.
     */
    private Activity context;
    private List<Map<String, Object>> itemList;
    private DistributionGoodsAddImple distributionGoodsAddImple;
    private OnItemClickListener onItemClickListener;
    
    public DistributionGoodsListAdapter(Activity context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
        // The presenter gets this adapter as its listener, so every add request reports back to
        // getData and showError.
        distributionGoodsAddImple = new DistributionGoodsAddImple(context, this);
    }
    
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    
    /** 自定义事件监听 */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    
    /**
     * Each call starts a separate request; rapid taps are not merged.
     */
    private void requestForDisAdd(Map<String, Object> data) {
        distributionGoodsAddImple.distributionGoodsAdd(data);
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_distribution_goods_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The four amounts must be stored as Double and "goodsStock" as Integer; other number
        // types throw ClassCastException.
        double goodsDiscount = (Double) itemList.get(position).get("goodsDiscount");
        double goodsAmount = (Double) itemList.get(position).get("goodsAmount");
        double goodsCost = (Double) itemList.get(position).get("goodsCost");
        double disAmount = (Double) itemList.get(position).get("disAmount");
        final String goodsNo = (String) itemList.get(position).get("goodsNo");
        String goodsImg = (String) itemList.get(position).get("goodsImg");
        String goodsName = (String) itemList.get(position).get("goodsName");
        String goodsKind = (String) itemList.get(position).get("goodsKind");
        int goodsStock = (Integer) itemList.get(position).get("goodsStock");
        String isShelf = (String) itemList.get(position).get("isShelf");

        holder.tvName.setText(goodsName);
        // NORMAL goods show the discount price plus the distribution amount. For example, 10.0 and
        // 2.5 give "¥" followed by 12.5 as formatted by CommUtil. INTEGRAL goods show goodsCost.
        // Any other kind leaves the text as it was last set on this holder.
        if (goodsKind.equals(GoodsKind.NORMAL.name())) {
            holder.tvDiscount.setText(String.format("¥%s", CommUtil.getCurrencyFormt(String.valueOf(goodsDiscount + disAmount))));
        } else if (goodsKind.equals(GoodsKind.INTEGRAL.name())) {
            holder.tvDiscount.setText(String.format("¥%s", CommUtil.getCurrencyFormt(String.valueOf(goodsCost))));
        }
        // The strike flag is added to the existing flags with OR, so binding a recycled row again
        // keeps the flag set only once.
        holder.tvAmount.setPaintFlags(holder.tvAmount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvAmount.setText(String.format("¥%s", CommUtil.getCurrencyFormt(String.valueOf(goodsAmount))));
        holder.tvDisAmount.setText("赚¥" + CommUtil.getCurrencyFormt(String.valueOf(disAmount)));//商品对应赚的钱
        Glide.with(context).load(goodsImg).into(holder.ivPic1);
        
        holder.btnDis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** 分销接口对接 */
                Map<String, Object> data = new HashMap<>();
                // The shop id is read from shared preferences when the button is tapped, not when
                // the row is bound.
                data.put("shopId", BaseApplication.getSpUtils().getString("shopId"));
                data.put("goodsNo", goodsNo);
                requestForDisAdd(data);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }
    
    /**
     * Shown by getData when the server reports that the goods are already distributed. Both the
     * close icon and the confirm button only dismiss it.
     */
    private void showDisExistDialog() {
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View view2 = LayoutInflater.from(context).inflate(R.layout.dialog_dis_del, null);
        ImageView ivIcon = (ImageView) view2.findViewById(R.id.dialog_dis_iv);
        ImageView ivCancel = (ImageView) view2.findViewById(R.id.dialog_dis_del_iv_cancel);
        TextView tvContent = (TextView) view2.findViewById(R.id.dialog_dis_tv_content);
        Button btnConfirm = (Button) view2.findViewById(R.id.dialog_dis_del_btn_confirm);
        
        ivIcon.setImageResource(R.drawable.face_cry);
        tvContent.setText("此商品已分销，您可在我的分销中查看");
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view2);
        // The window must be set up after setContentView. It is centred, fills the screen width
        // and fits its content's height.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
    
    /**
     * Shown by getData when the code is "0". It is laid out the same way as the "already exists"
     * dialog.
     */
    private void showDisSuccDialog() {
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View view2 = LayoutInflater.from(context).inflate(R.layout.dialog_dis_succ, null);
        ImageView ivCancel = (ImageView) view2.findViewById(R.id.dialog_dis_succ_iv_cancel);
        Button btnConfirm = (Button) view2.findViewById(R.id.dialog_dis_succ_btn_confirm);
        
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view2);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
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
     * 自定义ViewHolder
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic1;
        TextView tvName;
        TextView tvAmount;//金额
        TextView tvDiscount;//优惠价金额
        TextView tvDisAmount;//分销金额
        Button btnDis;
        
        ViewHolder(View itemView) {
            super(itemView);
            ivPic1 = (ImageView) itemView.findViewById(R.id.item_dgl_iv_pic1);
            tvName = (TextView) itemView.findViewById(R.id.item_dgl_tv_name);
            tvAmount = (TextView) itemView.findViewById(R.id.item_dgl_tv_amount);
            tvDiscount = (TextView) itemView.findViewById(R.id.item_dgl_tv_discount);
            tvDisAmount = (TextView) itemView.findViewById(R.id.item_dgl_tv_dis_amount);
            btnDis = (Button) itemView.findViewById(R.id.item_dgl_btn_distribution);
        }
    }
    
    @Override
    public void getData(DistributionGoodsAddModel data) {
        // The "already exists" code is checked first; otherwise the generic non-"0" check below
        // would show it as a plain toast.
        if ("GOODS-DIS-HAS-EXIST".equals(data.getCode())) {
            showDisExistDialog();
            return;
        }
        if (!"0".equals(data.getCode())) {
            ToastUtils.showToast(context, data.getMessage());
            return;
        }
        showDisSuccDialog();
    }
    
    /**
     * This callback and onRequestFinish are empty, so no loading indicator is shown for the add
     * request.
     */
    @Override
    public void onRequestStart() {
        
    }
    
    @Override
    public void onRequestFinish() {
        
    }
    
    @Override
    public void showError(String error) {
        // Presenter errors are shown as a toast with the given text.
        ToastUtils.showToast(context, error);
    }
}
