/*
 * Lists shops as rows of item_stock_shop, each showing a StockShopListModel.Data's shop name and
 * its logo, loaded through Glide with the adapter's context. Row taps go to an optional listener
 * with the tapped view and the row's current position. The caller maps that position back into the
 * list it passed in, which the adapter holds without copying.
 */
package com.melrirex.seller.adapter.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.model.stock.StockShopListModel;

import java.util.List;

/**
 * Shops that stock the supplier's goods: logo and name.
 */
public class StockShopListAdapter extends RecyclerView.Adapter<StockShopListAdapter.ViewHolder> {
    private List<StockShopListModel.Data> itemList;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public TextView nameText;

        public ViewHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.item_stock_shop_iv_logo);
            nameText = view.findViewById(R.id.item_stock_shop_tv_name);
        }
    }

    public StockShopListAdapter(Context context, List<StockShopListModel.Data> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.nameText.setText(itemList.get(position).getShopName());
        // Glide replaces any earlier request on the same ImageView, so loading on each bind swaps
        // out the image a recycled row still held.
        Glide.with(context).load(itemList.get(position).getLogo()).into(holder.logo);
        // The lambda looks up onItemClickListener when tapped, so setting it after the list is
        // shown still works; with none set, taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_shop, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
