/*
 * Builds a picture grid in which a fixed add cell comes before the stored pictures, so an empty
 * list still shows one cell. Pictures load asynchronously through Glide, and every tap goes to one
 * optional listener. The listener must tell the add cell from a picture cell by the position it
 * receives.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;

import java.util.List;
import java.util.Map;

/**
 * Share pictures: position 0 is the "add picture" cell, position n shows itemList[n - 1]["img"].
 */
public class SharePicAdapter extends RecyclerView.Adapter<SharePicAdapter.ViewHolder> {
    private Context context;
    private List<Map<String, Object>> itemList;
    private OnItemClickListener onItemClickListener;

    public SharePicAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_pic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position == 0) {
            // Setting the resource here also replaces any picture Glide put into this holder when
            // it was bound to another row.
            holder.pic.setImageResource(R.drawable.decorate_add_img);
        } else {
            // The offset of one skips the add cell, so position 3 loads itemList.get(2); the value
            // must be a String or null, or the cast throws.
            Glide.with(context).load((String) itemList.get(position - 1).get("img")).into(holder.pic);
        }
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                // The listener gets the position captured at bind, which is the index the row had
                // when it was last bound.
                onItemClickListener.onItemClick(holder.itemView, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One extra cell for the add button: three pictures give four cells.
        return itemList.size() + 1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView pic;

        public ViewHolder(View view) {
            super(view);
            pic = (ImageView) view.findViewById(R.id.item_share_pic_iv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
