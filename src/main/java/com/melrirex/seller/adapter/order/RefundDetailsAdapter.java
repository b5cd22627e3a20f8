/*
 * Shows one picture per row: onBindViewHolder hands the string at that position to Glide, which
 * loads it into the row's ImageView, and the row count is the list size. Rows have no click
 * handling.
 */
package com.melrirex.seller.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;

import java.util.List;

/** The pictures of a refund request, one image URL per row. */
public class RefundDetailsAdapter extends RecyclerView.Adapter<RefundDetailsAdapter.ViewHolder> {
    private Context context;
    private List<String> itemList;

    public RefundDetailsAdapter(Context context, List<String> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_refund_details, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Glide is tied to the context given to the constructor, while inflation uses the parent's
        // context. Loading into a recycled ImageView replaces the request Glide already had for
        // that view.
        Glide.with(context).load(itemList.get(position)).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_refund_details_iv);
        }
    }
}
