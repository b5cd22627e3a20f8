/*
 * Shows a parcel's tracking steps in a RecyclerView, one row per map in the list it is given. Each
 * row inflates item_logistics_details and fills its two text views from the map's "acceptStation"
 * and "acceptTime" values, with no click handling.
 */
package com.melrirex.seller.adapter;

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
 * Tracking steps of a parcel: "acceptStation" (what happened) and "acceptTime".
 */
public class LogisticsDetailsAdapter extends RecyclerView.Adapter<LogisticsDetailsAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, so the rows show whatever the caller's list holds when they bind, and the
     * row count is its current size.
     */
    private List<Map<String, Object>> itemList;

    public LogisticsDetailsAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_logistics_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Map<String, Object> item = itemList.get(position);
        // String.valueOf turns a missing key into the text "null" rather than throwing.
        holder.tvStation.setText(String.valueOf(item.get("acceptStation")));
        holder.tvTime.setText(String.valueOf(item.get("acceptTime")));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvStation;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvStation = itemView.findViewById(R.id.item_logistics_details_tv_station);
            tvTime = itemView.findViewById(R.id.item_logistics_details_tv_time);
        }
    }
}
