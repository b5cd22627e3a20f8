/*
 * Lists goods from maps in one of two looks, chosen for the whole list by the stock flag. Stocked
 * goods hide the arrow and show an "x" count, the remaining lock as amount minus freeAmount, and
 * the retail price. Supplier goods show the arrow, hide the count, and show stock and supply cost.
 * Both looks show name and picture, and a tap forwards the position to the listener. setStock does
 * not refresh the list, so call it before binding or refresh afterwards.
 */
package com.melrirex.seller.adapter.stock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.util.CommUtil;

import java.util.List;
import java.util.Map;

/**
 * Goods rows held as maps. Stocked goods (setStock(true)) show quantity and remaining locked amount;
 * supplier goods show supply cost and inventory, with an arrow.
 */
public class StockMyGoodsAdapter extends RecyclerView.Adapter<StockMyGoodsAdapter.ViewHolder> {
    private List<Map<String, Object>> itemList;
    private Activity context;
    /**
     * Defaults to false, so rows use the supplier look unless setStock(true) is called.
     */
    private boolean stock;
    private OnItemClickListener onItemClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView picture, arrow;
        public TextView nameText;
        public TextView discountText;
        public TextView stockText;
        public TextView numText;

        public ViewHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.item_stock_my_goods_iv_pic);
            arrow = view.findViewById(R.id.item_stock_my_goods_iv_arrow);
            nameText = view.findViewById(R.id.item_stock_my_goods_tv_name);
            discountText = view.findViewById(R.id.item_stock_my_goods_tv_discount);
            stockText = view.findViewById(R.id.item_stock_my_goods_tv_stock);
            numText = view.findViewById(R.id.item_stock_my_goods_tv_num);
        }
    }

    public StockMyGoodsAdapter(Activity context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Map<String, Object> item = itemList.get(position);
        if (stock) {
            // amount and freeAmount were already scaled by 0.01 by the screen.
            double amount = ((Number) item.get("amount")).doubleValue();
            // In stock mode both keys must hold a Number; a missing value throws
            // NullPointerException and a non-Number throws ClassCastException.
            double amountFree = ((Number) item.get("freeAmount")).doubleValue();
            // Arrow and count visibility are set in both branches, so a recycled row switches
            // cleanly between looks.
            holder.arrow.setVisibility(View.GONE);
            holder.numText.setVisibility(View.VISIBLE);
            holder.numText.setText("x" + item.get("stockNum"));
            // Example: amount 120.5 and freeAmount 20.0 give 100.5, which is passed to
            // getCurrencyFormt as the string "100.5".
            holder.stockText.setText(String.format("剩余锁额：¥%s", CommUtil.getCurrencyFormt(String.valueOf(amount - amountFree))));
            // Retail price in stock mode and supply cost in the other; both go through
            // String.valueOf and then getCurrencyFormt.
            holder.discountText.setText("¥" + CommUtil.getCurrencyFormt(String.valueOf(item.get("retailAmount"))));
        } else {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.numText.setVisibility(View.GONE);
            holder.stockText.setText(String.format("库存：%s", item.get("goodsStock")));
            holder.discountText.setText("¥" + CommUtil.getCurrencyFormt(String.valueOf(item.get("stockSupplyCost"))));
        }
        holder.nameText.setText(String.valueOf(item.get("goodsName")));
        // Glide is tied to the Activity passed to the constructor, so loads follow that Activity's
        // lifecycle.
        Glide.with(context).load(item.get("goodsImg")).into(holder.picture);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_my_goods, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only stores the flag; rows already drawn keep their look until the adapter is refreshed.
     */
    public void setStock(boolean stock) {
        this.stock = stock;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
