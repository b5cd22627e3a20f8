/*
 * Shows one picture per row map: the value under "image" goes to Glide untyped, so any source
 * Glide's load accepts can be stored there. Inflation uses the parent's context, and Glide uses
 * the one passed to the constructor. Rows have no click handling.
 */
package com.melrirex.seller.adapter.stock;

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
 * One picture per row, read from the "image" key.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    private List<Map<String, Object>> itemList;
    private Context context;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView picture;

        public ViewHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.item_stock_image_iv);
        }
    }

    public ImageAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The map value is an Object, so Glide's load(Object) overload is used and the value's
        // runtime type decides how it is loaded.
        Glide.with(context).load(itemList.get(position).get("image")).into(holder.picture);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_image, parent, false));
    }
}
