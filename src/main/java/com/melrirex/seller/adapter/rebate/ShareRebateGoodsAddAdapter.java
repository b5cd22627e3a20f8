/*
 * Shows goods the user has added, reading each row from a map keyed "goodsName", "goodsImg",
 * "goodsDiscount" and "goodsAmount". The discount price is shown normally and the amount with a
 * strike-through, and the image is loaded with Glide. While the update flag is true, each row
 * shows a cancel icon that deletes its entry from the caller's list and redraws every row. Row
 * clicks go to an optional OnItemClickListener.
 */
package com.melrirex.seller.adapter.rebate;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.util.CommUtil;

import java.util.List;
import java.util.Map;

public class ShareRebateGoodsAddAdapter extends RecyclerView.Adapter<ShareRebateGoodsAddAdapter.ViewHolder>  {

    private Context context;
    /**
     * The list is shared with the caller, so a cancel tap here also removes the entry from the
     * caller's own list.
     */
    private List<Map<String, Object>> itemList;

    /**
     * Starts true, so cancel icons are visible until setUpdate(false) is called.
     */
    private boolean update = true;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView picView, cancelView;
        public TextView nameView, discountView, amountView;

        public ViewHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.item_share_rebate_goods_iv_pic);
            cancelView = itemView.findViewById(R.id.item_share_rebate_goods_iv_cancel);
            nameView = itemView.findViewById(R.id.item_share_rebate_goods_tv_name);
            discountView = itemView.findViewById(R.id.item_share_rebate_goods_tv_discount);
            amountView = itemView.findViewById(R.id.item_share_rebate_goods_tv_amount);
        }
    }

    public ShareRebateGoodsAddAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_rebate_goods_add, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        String goodsName = (String) itemList.get(position).get("goodsName");
        String goodsImgage = (String) itemList.get(position).get("goodsImg");
        // The cast unboxes an Object, so the map value must be a Double; an Integer or a missing
        // key throws at bind time.
        double goodsDiscount = (double) itemList.get(position).get("goodsDiscount");
        double goodsAmount = (double) itemList.get(position).get("goodsAmount");

        viewHolder.nameView.setText(goodsName);
        viewHolder.discountView.setText("￥" + CommUtil.getCurrencyFormt(String.valueOf(goodsDiscount)));
        viewHolder.amountView.setText("￥" + CommUtil.getCurrencyFormt(String.valueOf(goodsAmount)));
        // The strike-through flag is added to the paint's existing flags.
        viewHolder.amountView.getPaint().setFlags(viewHolder.amountView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Uses GONE rather than INVISIBLE so the icon takes no space in read-only mode.
        if (update){
            viewHolder.cancelView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.cancelView.setVisibility(View.GONE);
        }
        // Glide ties the load to the context and reuses the ImageView, replacing any image left
        // from a recycled row.
        Glide.with(context).load(goodsImgage).into(viewHolder.picView);

        viewHolder.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind time; notifyDataSetChanged then rebinds
                // every row, so the remaining rows capture their new shifted positions, e.g. after
                // removing index 1 the old index 2 is rebound as 1.
                itemList.remove(position);
                notifyDataSetChanged();
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the row's own view and the bind-time position.
                    onItemClickListener.onItemClick(viewHolder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private OnItemSelectListener onItemSelectListener;

    public interface OnItemSelectListener {
        void onItemSelectClick(View itemView, int position);
    }

    public void setOnItemSelectListener(final OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    /**
     * Changes only the flag; rows already on screen keep their icon state until the adapter is
     * notified and rebinds them.
     */
    public void setUpdate(boolean update) {
        this.update = update;
    }
}
