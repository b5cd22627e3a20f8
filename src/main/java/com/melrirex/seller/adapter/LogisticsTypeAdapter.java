/*
 * Lists logistics companies as check box rows built from item_logistics_type, each labelled with
 * its map's "shippingName". The checked state at bind time comes from comparing the row index with
 * the map's "position" value. A tap flips the box on screen and then reports the row to an
 * optional OnItemClickListener, which is where a caller can update the maps and refresh.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;

import java.util.List;
import java.util.Map;

/**
 * Logistics companies as rows with a check box. A row is checked when its index equals the
 * "position" value of its map; a click toggles the box before the listener runs.
 */
public class LogisticsTypeAdapter extends RecyclerView.Adapter<LogisticsTypeAdapter.ViewHolder> {

    private Context context;
    private List<Map<String, Object>> itemList;
    private OnItemClickListener onItemClickListener;

    public LogisticsTypeAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_logistics_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Map<String, Object> item = itemList.get(position);
        holder.tvName.setText(String.valueOf(item.get("shippingName")));
        // Integer.valueOf(position).equals needs the stored value to be an Integer of the same
        // number: for row 2 a stored Integer 2 checks the box, while a Long 2 or the String "2"
        // leaves it unchecked.
        holder.checkBox.setChecked(Integer.valueOf(position).equals(item.get("position")));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle changes only the view and updates no map, so the next bind sets the
                // box again from the "position" value.
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
                if (onItemClickListener != null) {
                    // getAdapterPosition gives the row's index at click time, not the one captured
                    // when it was bound.
                    onItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        CheckBox checkBox;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_logistics_tv_name);
            checkBox = itemView.findViewById(R.id.item_logistics_checkbox_select);
        }
    }
}
