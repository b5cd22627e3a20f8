/*
 * Displays group-buy entries, each row showing the group name, the participant count, the stock
 * and a status label image chosen from the state field, and reports row clicks to
 * OnItemClickListener by position.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrirex.seller.R;

import java.util.List;
import java.util.Map;

/**
 * 群拼管理
 */

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {
    private Context context;
    private List<Map<String, Object>> itemList;
    private OnItemClickListener onItemClickListener;

    public GroupAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        ImageView ivEdit;
        ImageView ivLabel;
        TextView tvName;
        TextView tvDiscount;
        TextView tvAmount;
        TextView tvStock;
        TextView tvPersonNum;

        ViewHolder(View view) {
            super(view);
            ivPic = view.findViewById(R.id.item_pin_tuan_iv_pic);
            ivEdit = view.findViewById(R.id.item_pin_tuan_iv_edit);
            ivLabel = view.findViewById(R.id.item_pin_tuan_iv_label);
            tvName = view.findViewById(R.id.item_pin_tuan_tv_name);
            tvDiscount = view.findViewById(R.id.item_pin_tuan_tv_discount);
            tvAmount = view.findViewById(R.id.item_pin_tuan_tv_amount);
            tvStock = view.findViewById(R.id.item_pin_tuan_tv_stock);
            tvPersonNum = view.findViewById(R.id.item_pin_tuan_tv_person_num);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each row map must hold groupName and state as Strings and customerNum and goodsNum as
        // Integers, or these casts fail.
        String groupName = (String) itemList.get(position).get("groupName");
        String state = (String) itemList.get(position).get("state");
        int customerNum = (int) itemList.get(position).get("customerNum");
        int goodsNum = (int) itemList.get(position).get("goodsNum");

        holder.tvName.setText(groupName);
        // For example, a customerNum of 3 is shown as "3人拼", and a goodsNum of 20 is shown as
        // "库存：20".
        holder.tvPersonNum.setText(String.format("%s人拼", customerNum));
        holder.tvStock.setText(String.format("库存：%s", goodsNum));
        // State "0" selects one label drawable, and any other value selects the other. The state
        // must not be null, because equals is called on it.
        if (state.equals("0")) {
            holder.ivLabel.setImageResource(R.drawable.pt_jxz);
        } else {
            holder.ivLabel.setImageResource(R.drawable.pt_yjs);
        }

        // The listener is replaced on each bind, so the reported position is the one from this
        // row's latest bind.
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

}
