/*
 * Shows seven day buttons from item_shop_create_type and lets the user toggle days for one
 * business-hours entry. Two lists set each row's look: days in weekSelectedList are grayed and
 * can't be tapped, and days in weekList are highlighted. A tap adds or removes the day in weekList
 * and redraws that row, and getWeekList returns that same list for the caller to read.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Week day picker. Day numbers are position + 1 (1 = 周一 ... 7 = 周日).
 * weekList holds this entry's chosen days; days in weekSelectedList belong to other entries and
 * can't be chosen.
 */
public class ServiceTimeWeekAdapter extends RecyclerView.Adapter<ServiceTimeWeekAdapter.ViewHolder> {
    private Context context;
    private List<String> nameList;
    private List<Integer> weekList = new ArrayList<>();
    private List<Integer> weekSelectedList = new ArrayList<>();

    public ServiceTimeWeekAdapter(Context context, List<String> nameList) {
        this.context = context;
        this.nameList = nameList;
    }

    public List<Integer> getWeekList() {
        return weekList;
    }

    /**
     * Stores the caller's list itself, so later taps change it; neither setter refreshes the view.
     */
    public void setWeekList(List<Integer> weekList) {
        this.weekList = weekList;
    }

    public void setWeekSelectedList(List<Integer> weekSelectedList) {
        this.weekSelectedList = weekSelectedList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_create_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Boxed as Integer so that weekList.remove(day) removes the value, not the element at that
        // index; with an int, remove(3) would drop the fourth entry.
        Integer day = position + 1;
        holder.name.setText(nameList.get(position));
        if (weekSelectedList.contains(day)) {
            holder.name.setBackgroundResource(R.drawable.bg_solid_rec_gray_3);
            holder.name.setTextColor(context.getResources().getColor(R.color.text_gray_9));
            // Clearing the listener matters because rows are recycled and may still carry a toggle
            // handler from an earlier bind.
            holder.itemView.setOnClickListener(null);
            return;
        }
        boolean selected = weekList.contains(day);
        holder.name.setBackgroundResource(selected ? R.drawable.bg_solid_rec_primary_3 : R.drawable.bg_border_rectangle_gray);
        holder.name.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.text_black));
        holder.itemView.setOnClickListener(view -> {
            if (weekList.contains(day)) {
                weekList.remove(day);
            } else {
                weekList.add(day);
            }
            notifyItemChanged(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return nameList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.item_shop_create_type_tv);
        }
    }
}
