/*
 * Lists goods to choose from for a group buy, showing each item's image, name, formatted discount
 * price and stock. A checkbox click is reported to OnItemSelectListener and a row click to
 * OnItemClickListener. The adapter keeps no selection state itself and passes only the view and
 * the bound position, so the owner tracks which positions are selected.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.util.CommUtil;

import java.util.List;
import java.util.Map;

/**
 * 拼团选择商品
 */

public class GroupCommoditySelectAdapter extends RecyclerView.Adapter<GroupCommoditySelectAdapter.ViewHolder> {
    private Context context;
    private List<Map<String, Object>> itemList;
    private OnItemClickListener onItemClickListener;
    /**
     * The checkbox handler calls this listener directly, so set it before the list can be clicked.
     */
    private OnItemSelectListener onItemSelectListener;

    public GroupCommoditySelectAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName;
        TextView tvDiscount;
        TextView tvStock;
        CheckBox checkBox;

        ViewHolder(View view) {
            super(view);
            ivPic = view.findViewById(R.id.item_gcs_iv_pic);
            tvName = view.findViewById(R.id.item_gcs_tv_name);
            tvDiscount = view.findViewById(R.id.item_gcs_tv_discount);
            tvStock = view.findViewById(R.id.item_gcs_tv_stock);
            checkBox = view.findViewById(R.id.item_gcs_checkbox_select);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_commodity_select, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each row map must hold goodsAmount and goodsDiscount as Doubles and goodsStock as an
        // Integer, with the text fields as Strings, or these casts fail.
        double goodsAmount = (double) itemList.get(position).get("goodsAmount");
        double goodsDiscount = (double) itemList.get(position).get("goodsDiscount");
        String goodsNo = (String) itemList.get(position).get("goodsNo");
        String goodsImg = (String) itemList.get(position).get("goodsImg");
        String goodsName = (String) itemList.get(position).get("goodsName");
        int goodsStock = (int) itemList.get(position).get("goodsStock");
        String isShelf = (String) itemList.get(position).get("isShelf");

        holder.tvName.setText(goodsName);
        // The discount is turned into text (9.9 becomes "9.9"), passed through
        // CommUtil.getCurrencyFormt, and then prefixed with "¥".
        holder.tvDiscount.setText(String.format("¥%s", CommUtil.getCurrencyFormt(String.valueOf(goodsDiscount))));
        holder.tvStock.setText("库存：" + goodsStock);

        // Glide ties the load to the context's lifecycle, and loading into a reused ImageView
        // replaces any earlier request for that view.
        Glide.with(context).load(goodsImg).into(holder.ivPic);
        // Only the position is reported. The checkbox's checked state is not read or stored here.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemSelectListener.onItemSelect(holder.itemView, position);
            }
        });
        // The row click is reported only when a listener is set, using the position captured at
        // this bind.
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
        void onItemClick(View view, int position);
    }

    public interface OnItemSelectListener {
        void onItemSelect(View view, int position);
    }

}
