/*
 * Shows a list of icon image URLs, loading each into its row with Glide, and reports a tapped
 * row's position to an optional listener. The list given to the constructor is read on every bind,
 * so its size is the row count and its order is the display order.
 */
package com.melrirex.seller.adapter.decorate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;

import java.util.List;

public class IconAdapter extends RecyclerView.Adapter<IconAdapter.ViewHolder> {
    private Context context;
    private List<String> itemList;
    private OnItemClickListener onItemClickListener;

    public IconAdapter(Context context, List<String> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IconAdapter.ViewHolder holder, int position) {
        String url = itemList.get(position);

        // Glide replaces any pending load on this ImageView, so a recycled row does not keep an
        // earlier icon.
        Glide.with(context).load(url).into(holder.pic);

        //设置监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (onItemClickListener != null) {

                    // Passes the row view and the position from the last bind; nothing happens if
                    // no listener is set.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    public int getItemCount() {
        // One row per URL; an empty list shows nothing.
        return itemList.size();
    }

    /**
     * 设置回调监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView pic;

        public ViewHolder(View view) {
            super(view);
            pic = (ImageView) view.findViewById(R.id.item_icon_pic);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
