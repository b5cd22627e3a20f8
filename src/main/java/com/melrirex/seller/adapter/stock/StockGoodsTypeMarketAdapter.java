/*
 * Lists one text per row map, read under nameKey. The two-argument constructor sets the key to
 * "goodsTypeName", and the three-argument one takes it from the caller. The key is fixed for the
 * adapter's life. No selection is kept: a tap only forwards the row's position at tap time to the
 * listener, if one is set.
 */
package com.melrirex.seller.adapter.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;

import java.util.List;
import java.util.Map;

/**
 * Category names ("goodsTypeName"), or the values under another key such as a freight template's
 * "expressName", to pick one from.
 */
public class StockGoodsTypeMarketAdapter extends RecyclerView.Adapter<StockGoodsTypeMarketAdapter.ViewHolder> {
    private List<Map<String, Object>> itemList;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private String nameKey;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.item_stock_goods_type_market_tv_name);
        }
    }

    public StockGoodsTypeMarketAdapter(Context context, List<Map<String, Object>> itemList) {
        // Delegates so both constructors fill the same fields.
        this(context, itemList, "goodsTypeName");
    }

    public StockGoodsTypeMarketAdapter(Context context, List<Map<String, Object>> itemList, String nameKey) {
        this.context = context;
        this.itemList = itemList;
        this.nameKey = nameKey;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // String.valueOf lets any value type show, so a number prints as text, and a row without
        // the key shows "null". Example: with nameKey "expressName" and a row {expressName:
        // "Standard"}, the row shows "Standard".
        holder.nameText.setText(String.valueOf(itemList.get(position).get(nameKey)));
        // A new listener on each bind replaces the recycled view's old one.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_goods_type_market, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
