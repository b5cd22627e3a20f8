/*
 * Renders a row of picture and video slots from maps in the caller's list, showing each entry
 * either as an add tile or as a filled preview. Taps on empty slots go to the add listener. Filled
 * slots show a preview plus a delete mark wired to the delete listener. Both listeners receive the
 * position captured at bind time. The stock flag, read during binding, decides whether filled
 * slots show the delete mark. The caller owns the list and notifies the adapter after changing a
 * slot.
 */
package com.melrirex.seller.adapter.goods;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;

import java.util.List;
import java.util.Map;

/**
 * Goods main pictures plus the video slot. Each entry: "type" img/video, "state" "1" empty slot
 * (tap adds) or "0" filled ("img" path, or "thumb" for a video), with a delete mark.
 */
public class GoodsPicAdapter extends RecyclerView.Adapter<GoodsPicAdapter.ViewHolder> {
    private final Context context;
    private final List<Map<String, Object>> itemList;
    private OnItemDeleteListener onItemDeleteListener;
    private OnItemAddListener onItemAddListener;
    /**
     * False by default, so delete marks show until setStock(true) is called and rows are rebound.
     */
    private boolean stock;

    public GoodsPicAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.onItemDeleteListener = listener;
    }

    public void setOnItemAddListener(OnItemAddListener listener) {
        this.onItemAddListener = listener;
    }

    /** Stock goods keep their pictures: the delete marks are hidden from the next bind on. */
    public void setStock(boolean stock) {
        this.stock = stock;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Map<String, Object> item = itemList.get(position);
        // Any type other than "video", including a missing one, is treated as a picture.
        boolean isVideo = "video".equals(item.get("type"));
        // Only the string "1" marks an empty slot. "0", a missing state, or any other value is
        // drawn as filled.
        if ("1".equals(item.get("state"))) {
            // The image is cleared because a recycled holder may still show an earlier slot's
            // picture.
            holder.picView.setImageDrawable(null);
            holder.addText.setVisibility(View.VISIBLE);
            holder.addText.setText(isVideo ? "+视频" : "+图片");
            holder.delView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                // The position is the one captured at this bind. It stays fixed until the row is
                // bound again.
                if (onItemAddListener != null) onItemAddListener.onItemAdd(v, position);
            });
        } else {
            holder.addText.setVisibility(View.GONE);
            holder.delView.setVisibility(stock ? View.GONE : View.VISIBLE);
            // A video previews its "thumb" entry and a picture its "img" entry.
            Object pic = isVideo ? item.get("thumb") : item.get("img");
            // A Bitmap is set directly. Anything else, such as a path string or a Uri, goes to
            // Glide, which picks a loader by the value's type.
            if (pic instanceof Bitmap) {
                holder.picView.setImageBitmap((Bitmap) pic);
            } else {
                Glide.with(context).load(pic).into(holder.picView);
            }
            // Drops the add handler that a recycled holder may still carry from an empty slot, so
            // tapping a filled slot does nothing.
            holder.itemView.setOnClickListener(null);
            holder.delView.setOnClickListener(v -> {
                // Reports the position captured at bind time; that value is not updated if slots
                // move before the next bind.
                if (onItemDeleteListener != null) onItemDeleteListener.onItemDelete(v, position);
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_pic, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picView;
        ImageView delView;
        TextView addText;

        public ViewHolder(View view) {
            super(view);
            picView = view.findViewById(R.id.item_goods_pic_iv_pic);
            delView = view.findViewById(R.id.item_goods_pic_iv_del);
            addText = view.findViewById(R.id.item_goods_pic_tv_add);
        }
    }

    public interface OnItemDeleteListener {
        void onItemDelete(View view, int post);
    }

    public interface OnItemAddListener {
        void onItemAdd(View view, int post);
    }
}
