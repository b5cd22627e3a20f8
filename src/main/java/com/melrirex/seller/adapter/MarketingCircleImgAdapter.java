/*
 * Shows a list of image paths as Glide-loaded thumbnails, each with a cancel icon that removes it.
 * The update flag, true by default and changed with setUpdate, decides whether the cancel icon is
 * visible. Removal edits the list passed to the constructor in place and then rebinds every row. A
 * row tap goes to the optional OnItemClickListener.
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

public class MarketingCircleImgAdapter extends RecyclerView.Adapter<MarketingCircleImgAdapter.ViewHolder> {
    private Context context;
    private List<String> itemList;
    private OnItemClickListener onItemClickListener;
    private OnItemSelectListener onItemSelectListener;
    /**
     * Read only in onBindViewHolder, so a change made through setUpdate shows once rows are bound
     * again, for example after notifyDataSetChanged.
     */
    private boolean update = true;

    public MarketingCircleImgAdapter(Context context, List<String> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public MarketingCircleImgAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_marketing_circle_img, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String path = itemList.get(position);
        Glide.with(context).load(path).into(holder.image);
        if (update) {
            holder.cancel.setVisibility(View.VISIBLE);
        } else {
            holder.cancel.setVisibility(View.GONE);
        }

        holder.cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Removes the path from the caller's own list, then notifyDataSetChanged rebinds
                // every row so each cancel listener captures its new position. With paths A, B and
                // C, cancelling B leaves A and C, and C is rebound at position 1.
                itemList.remove(position);
                notifyDataSetChanged();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView cancel;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.item_marketing_circle_img_iv_pic);
            cancel = (ImageView) view.findViewById(R.id.item_marketing_circle_img_iv_cancel);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemSelectListener {
        void onItemSelectClick(View view, int position);
    }

    /**
     * Does not notify the adapter itself; the new value applies from the next bind.
     */
    public void setUpdate(boolean update) {
        this.update = update;
    }

}
