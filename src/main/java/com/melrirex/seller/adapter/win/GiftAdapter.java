/*
 * Renders gift rows with picture, name, formatted price and stock, and forwards row taps to an
 * optional listener. Images load through Glide with the adapter's context. Prices go through
 * CommUtil's currency formatter after being turned into strings, then get a ￥ prefix.
 */
package com.melrirex.seller.adapter.win;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.model.marketing.win.gift.GiftListModel;
import com.melrirex.seller.util.CommUtil;

import java.util.List;

/**
 * 赠品列表
 */
public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.ViewHolder> {

    private Context context;
    private List<GiftListModel.Data> itemList;

    public GiftAdapter(Context context, List<GiftListModel.Data> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View viewHolder = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gift, viewGroup, false);
        return new GiftAdapter.ViewHolder(viewHolder);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        String name = itemList.get(position).getGiftName();
        String pic = itemList.get(position).getPictureUrl();
        double price = itemList.get(position).getGiftPrice();
        int stock = itemList.get(position).getGiftStock();

        holder.nameView.setText(name);
        // The double price is turned into a string first because getCurrencyFormt takes a String;
        // the formatted result is prefixed with ￥.
        holder.discountView.setText("￥" + CommUtil.getCurrencyFormt(String.valueOf(price)));
        holder.stockView.setText("库存：" + stock);
        // Glide loads the picture URL into the row image; on a recycled holder the new load takes
        // the place of the earlier request for that ImageView.
        Glide.with(context).load(pic).into(holder.picView);

        // The position is captured at bind time; a new listener is set on each bind so a recycled
        // row reports its current position.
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

    /**
     * Looks up each row's views once, so binding only sets values and the click listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView picView;
        public TextView nameView;
        public TextView discountView;
        public TextView stockView;

        public ViewHolder(View itemView) {
            super(itemView);
            picView = (ImageView) itemView.findViewById(R.id.item_gift_iv_pic);
            ImageView labelView = (ImageView) itemView.findViewById(R.id.item_gift_iv_label);
            nameView = (TextView) itemView.findViewById(R.id.item_gift_tv_name);
            discountView = (TextView) itemView.findViewById(R.id.item_gift_tv_discount);
            stockView = (TextView) itemView.findViewById(R.id.item_gift_tv_stock);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int positon);
    }

    /**
     * Stays null until the host sets it, and taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
