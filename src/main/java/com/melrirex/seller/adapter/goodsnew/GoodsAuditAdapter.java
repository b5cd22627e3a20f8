/*
 * Binds goods records from the audit page to rows that show the goods name, a stock line, a price
 * with a currency sign, and an image that Glide loads from the record's image URL. A click on a
 * row is passed, with the row's bind-time position, to the listener set through
 * setOnItemClickListener, and is ignored while no listener is set.
 */
package com.melrirex.seller.adapter.goodsnew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.model.goods.GoodsAuditPageModel;
import com.melrirex.seller.util.CommUtil;

import java.util.List;

public class GoodsAuditAdapter extends RecyclerView.Adapter<GoodsAuditAdapter.ViewHolder> {

    private Context context;

    /**
     * The adapter holds the caller's own list reference, so the caller must notify the adapter
     * after changing that list.
     */
    private List<GoodsAuditPageModel.Data.X> itemList;

    private OnItemClickListener onItemClickListener;

    public GoodsAuditAdapter(Context context, List<GoodsAuditPageModel.Data.X> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView goodsName;

        public TextView goodsSpec;

        public TextView goodsAmount;

        public ImageView goodsPic;

        public ViewHolder(View view) {
            super(view);
            goodsPic = (ImageView) view.findViewById(R.id.item_goods_audit_iv_pic);
            goodsName = (TextView) view.findViewById(R.id.item_goods_audit_tv_name);
            goodsSpec = (TextView) view.findViewById(R.id.item_goods_audit_tv_spec);
            goodsAmount = (TextView) view.findViewById(R.id.item_goods_audit_tv_amount);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_audit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        String goodsName = itemList.get(position).getGoodsName();
        String goodsImg = itemList.get(position).getGoodsImg();
        int goodsStock = itemList.get(position).getGoodsStock();
        // The discount goes through String.valueOf before formatting, so a value of 12.5 reaches
        // CommUtil.getCurrencyFormt as "12.5" and is shown after the "￥" sign.
        double goodsDiscount = itemList.get(position).getGoodsDiscount();
        holder.goodsName.setText(goodsName);
        holder.goodsSpec.setText("库存：" + goodsStock);
        holder.goodsAmount.setText("￥" + CommUtil.getCurrencyFormt(String.valueOf(goodsDiscount)));
        // Glide is tied to the adapter's context, and loading into the same ImageView replaces any
        // earlier load left on a recycled holder.
        Glide.with(context).load(goodsImg).into(holder.goodsPic);
        // A new listener is set on every bind so that a recycled holder reports its current
        // position; that position is fixed at bind time and stays as it was until the row is bound
        // again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public interface OnItemClickListener {

        public void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
