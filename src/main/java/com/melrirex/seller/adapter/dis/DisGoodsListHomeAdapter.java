/*
 * Binds typed goods models to grid cells showing picture, name, price and distributor earning,
 * with no stock field. Values from the getters are turned into strings and passed through the
 * shared currency helper. Images load through Glide, and taps reach an optional listener with the
 * position current at tap time.
 */
package com.melrirex.seller.adapter.dis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.model.goods.GoodsListModel;
import com.melrirex.seller.util.CommUtil;

import java.util.List;

/**
 * Distribution goods grid: picture, name, price and what a distributor earns.
 */
public class DisGoodsListHomeAdapter extends RecyclerView.Adapter<DisGoodsListHomeAdapter.ViewHolder> {
    /**
     * Keeps the caller's list reference, so after changing that list the caller must notify the
     * adapter for the grid to match.
     */
    private List<GoodsListModel.Data.GoodsItem> itemList;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView picture;
        public TextView nameText, discountText, disAmountText;

        public ViewHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.item_dis_goods_home_iv_pic);
            nameText = view.findViewById(R.id.item_dis_goods_home_tv_name);
            discountText = view.findViewById(R.id.item_dis_goods_home_tv_discount);
            disAmountText = view.findViewById(R.id.item_dis_goods_home_tv_dis_amount);
        }
    }

    public DisGoodsListHomeAdapter(Context context, List<GoodsListModel.Data.GoodsItem> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        GoodsListModel.Data.GoodsItem item = itemList.get(position);
        holder.nameText.setText(item.getGoodsName());
        // String.valueOf accepts the getter's result whatever its type and gives the String the
        // helper takes, so a price of 19.9 is passed as "19.9".
        holder.discountText.setText("¥" + CommUtil.getCurrencyFormt(String.valueOf(item.getGoodsDiscount())));
        // The earning gets the same conversion, with the 赚 prefix in front of the currency sign.
        holder.disAmountText.setText("赚¥" + CommUtil.getCurrencyFormt(String.valueOf(item.getDisAmount())));
        // Glide binds the request to this holder's ImageView, so rebinding the holder to another
        // item replaces any load still pending.
        Glide.with(context).load(item.getGoodsImg()).into(holder.picture);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The adapter position is worked out on tap, not at bind, so it stays correct
                // after items above are inserted or removed.
                onItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dis_goods_home, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
