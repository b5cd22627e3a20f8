/*
 * Shows pickup points, binding each row's name, getPhone1 value and address into its three text
 * views. One int, selected, holds the tapped row for the whole list, so at most one row has the
 * red border. A tap stores the row's position, redraws every row and only then tells the listener,
 * so the listener runs after the highlight has moved.
 */
package com.melrirex.seller.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.decorate.PickUpAddressPageModel;

import java.util.List;

/**
 * Pickup points to choose one from: name, phone and address; the tapped one is highlighted.
 */
public class PickUpAddressOrderAdapter extends RecyclerView.Adapter<PickUpAddressOrderAdapter.ViewHolder> {
    private List<PickUpAddressPageModel.Data.X> itemList;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts at -1, which matches no position, so every row has the gray border until the first
     * tap.
     */
    private int selected = -1;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, phoneText, addressText;

        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.item_pick_up_address_order_tv_name);
            phoneText = view.findViewById(R.id.item_pick_up_address_order_tv_phone);
            addressText = view.findViewById(R.id.item_pick_up_address_order_tv_address);
        }
    }

    public PickUpAddressOrderAdapter(Context context, List<PickUpAddressPageModel.Data.X> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PickUpAddressPageModel.Data.X item = itemList.get(position);
        holder.nameText.setText(item.getName());
        holder.phoneText.setText(item.getPhone1());
        holder.addressText.setText(item.getAddress());
        // Both backgrounds are set on every bind, so a recycled view that last showed the chosen
        // row loses its red border.
        holder.itemView.setBackgroundResource(position == selected ? R.drawable.bg_border_rec_red : R.drawable.item_border_bg_gray);
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time rather than taken from the bound position, which can be stale if
            // rows moved since binding.
            selected = holder.getAdapterPosition();
            // A full refresh rebinds the previously chosen row gray and the new one red.
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.itemView, selected);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pick_up_address_order, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
