/*
 * Shows a list of picture URLs, each loaded with Glide, with a delete icon and a tap action on
 * every picture. Both actions report the bound position to listeners that the caller sets. The
 * caller owns the URL list and must notify the adapter after changing it. setStock(true) hides the
 * delete icon when a row is bound.
 */
package com.melrirex.seller.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;

import java.util.List;

public class CommodityPicAdapter extends RecyclerView.Adapter<CommodityPicAdapter.ViewHolder> {
    private Activity context;
    private List<String> itemList;
    private OnItemDeleteListener onItemDeleteListener;
    private boolean stock;// true hides the delete button

    public CommodityPicAdapter(Activity context, List<String> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    /**
     * Must be set before any delete icon is tapped, because the click handler calls it without a
     * null check.
     */
    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    public interface OnItemDeleteListener {
        void onItemDelete(View view, int position);
    }

    /**
     * Unlike the delete listener, this one is optional: a tap does nothing while it is null.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setStock(boolean stock) {
        this.stock = stock;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commodity_pic, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final String picUrl = itemList.get(position);
        Glide.with(context).load(picUrl).into(holder.ivPic);
        // The icon is only ever hidden here, never shown again. A holder whose icon went GONE
        // keeps it GONE after setStock(false) and a rebind, so stock should be set before the
        // first bind.
        if (stock) {
            holder.ivDelete.setVisibility(View.GONE);
        }
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when the row was bound.
                onItemDeleteListener.onItemDelete(holder.itemView, position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Looks up the picture and delete views once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        ImageView ivDelete;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.item_commodity_pic_iv_pic);
            ivDelete = itemView.findViewById(R.id.item_commodity_pic_iv_delete);
        }
    }
}
