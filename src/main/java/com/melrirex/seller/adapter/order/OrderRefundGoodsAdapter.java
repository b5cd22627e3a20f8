/*
 * Shows the goods of a refunded order directly from untyped maps, taking each row's name from the
 * "goodsName" key and its picture from the "goodsImage" key.
 */
package com.melrirex.seller.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;

import java.util.List;
import java.util.Map;

/**
 * Goods of the order a refund is for: picture and name.
 */
public class OrderRefundGoodsAdapter extends RecyclerView.Adapter<OrderRefundGoodsAdapter.ViewHolder> {
    /**
     * Each map is one goods line whose values may be of any type, so nothing is cast.
     */
    private List<? extends Map<String, ?>> itemList;
    private Context context;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView picture;
        public TextView nameText;

        public ViewHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.item_order_refund_goods_iv_pic);
            nameText = view.findViewById(R.id.item_order_refund_goods_tv_name);
        }
    }

    public OrderRefundGoodsAdapter(Context context, List<? extends Map<String, ?>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A missing goodsName key shows the text "null", since String.valueOf turns a null Object
        // into that word.
        holder.nameText.setText(String.valueOf(itemList.get(position).get("goodsName")));
        // The image value goes to Glide unchanged, whatever type the map holds.
        Glide.with(context).load(itemList.get(position).get("goodsImage")).into(holder.picture);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_refund_goods, parent, false));
    }
}
