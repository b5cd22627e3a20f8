/*
 * Binds distribution goods held as loosely typed maps to list rows. Every value is converted with
 * String.valueOf before it is shown, so each field can be of any type. The price and earning go
 * through the shared currency helper with yuan prefixes, stock goes into a format string, and the
 * picture loads through Glide. Taps go to an optional listener with the adapter position current
 * at tap time.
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
import com.melrirex.seller.util.CommUtil;

import java.util.List;
import java.util.Map;

/**
 * Distribution goods rows held as maps: picture, name, price, stock and what a distributor earns.
 */
public class DisGoodsListAdapter extends RecyclerView.Adapter<DisGoodsListAdapter.ViewHolder> {
    /**
     * The bounded wildcard lets callers pass a list of any Map implementation with String keys;
     * the adapter only reads from it and never writes to it.
     */
    private List<? extends Map<String, ?>> itemList;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView picture;
        public TextView nameText, discountText, stockText, disAmountText;

        public ViewHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.item_dis_goods_list_iv_pic);
            nameText = view.findViewById(R.id.item_dis_goods_list_tv_name);
            discountText = view.findViewById(R.id.item_dis_goods_list_tv_discount);
            stockText = view.findViewById(R.id.item_dis_goods_list_tv_stock);
            disAmountText = view.findViewById(R.id.item_dis_goods_list_tv_dis_amount);
        }
    }

    public DisGoodsListAdapter(Context context, List<? extends Map<String, ?>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Map<String, ?> item = itemList.get(position);
        holder.nameText.setText(String.valueOf(item.get("goodsName")));
        // The value is turned into a string first because the helper takes a String, so a value of
        // 19.9 is passed as "19.9" and shown after the "¥" sign.
        holder.discountText.setText("¥" + CommUtil.getCurrencyFormt(String.valueOf(item.get("goodsDiscount"))));
        // %s calls toString on the stock value, so 120 shows as 库存：120 and a missing value shows
        // as 库存：null.
        holder.stockText.setText(String.format("库存：%s", item.get("goodsStock")));
        // The earning gets its own 赚 prefix and then the same currency formatting as the price.
        holder.disAmountText.setText("赚¥" + CommUtil.getCurrencyFormt(String.valueOf(item.get("disAmount"))));
        // Glide is given the raw map value, so it may be a URL string or any other source Glide
        // can load.
        Glide.with(context).load(item.get("goodsImg")).into(holder.picture);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Position at tap time; it is NO_POSITION (-1) if the row was removed before the
                // tap was handled.
                onItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dis_goods_list, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
