/*
 * Lists a goods item's specifications, each row showing a combined name, stock and discount price,
 * and reports row taps to an optional listener. The adapter holds the caller's list by reference,
 * reads each item fresh in onBindViewHolder and keeps no selection or other state.
 */
package com.melrirex.seller.adapter.goodsnew;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.goods.GoodsSpecListModel;
import com.melrirex.seller.util.CommUtil;

import java.util.List;

public class GoodsSurpriseAdd2Adapter extends RecyclerView.Adapter<GoodsSurpriseAdd2Adapter.ViewHolder> {

    private List<GoodsSpecListModel.Data> itemList;
    private Activity context;
    private OnItemClickListener onItemClickListener;

    public GoodsSurpriseAdd2Adapter(Activity context, List<GoodsSpecListModel.Data> list) {
        this.context = context;
        this.itemList = list;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView amountView;
        public TextView stockNameView;
        public TextView stockView;

        public ViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.item_surprise_goods_add2_tv_name);
            amountView = (TextView) view.findViewById(R.id.item_surprise_goods_add2_tv_amount);
            stockNameView = (TextView) view.findViewById(R.id.item_surprise_goods_add2_tv_stock_name);
            stockView = (TextView) view.findViewById(R.id.item_surprise_goods_add2_tv_stock);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        double goodsSpecDiscount = itemList.get(position).getGoodsSpecDiscount();
        String goodsSpecName = itemList.get(position).getGoodsSpecName();
        String goodsSpecName2 = itemList.get(position).getGoodsSpecName2();
        int goodsSpecStock = itemList.get(position).getGoodsSpecStock();
        // A second name is appended after a slash only when it is non-empty; for example, Red and
        // XL become "Red/XL", while Red with an empty or null second name stays "Red".
        if (!TextUtils.isEmpty(goodsSpecName2)) {
            goodsSpecName = goodsSpecName + "/" + goodsSpecName2;
        }
        holder.nameView.setText(goodsSpecName);
        // The stock label reuses the combined name, so it also includes the second name when one
        // is present.
        holder.stockNameView.setText(goodsSpecName + "库存");
        holder.stockView.setText(String.format("库存：%s", goodsSpecStock));
        // The price comes from getGoodsSpecDiscount, formatted by CommUtil.getCurrencyFormt and
        // prefixed with a yuan sign.
        holder.amountView.setText(String.format("¥%s", CommUtil.getCurrencyFormt(String.valueOf(goodsSpecDiscount))));
        // The listener receives the position captured at bind time; taps are dropped while no
        // listener is set.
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
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_surprise_goods_add2, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        // Reflects the caller's list directly, so additions and removals show only after the
        // adapter is notified.
        return itemList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

}
