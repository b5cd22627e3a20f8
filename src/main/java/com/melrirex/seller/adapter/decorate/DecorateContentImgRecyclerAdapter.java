/*
 * Manages an editable list of content image URLs: each image row shows the picture with a delete
 * button, and one add row always follows the images. Deleting removes the URL from the very list
 * passed to the constructor and redraws every row, so the caller's list reflects the change.
 * Adding is left to the OnFootClickListener, which has to add to that same list and notify the
 * adapter. Image-row and add-row taps go to separate optional listeners.
 */
package com.melrirex.seller.adapter.decorate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.melrirex.seller.R;

import java.util.List;

public class DecorateContentImgRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * 头部的个数
     */
    private static final int HEAD_COUNT = 0;
    /**
     * 脚部的个数
     */
    private static final int FOOT_COUNT = 1;
    /**
     * 头部类型
     */
    private static final int TYPE_HEAD = 0;
    /**
     * 内容类型
     */
    private static final int TYPE_CONTENT = 1;
    /**
     * 脚部类型
     */
    private static final int TYPE_FOOTER = 2;
    private Context context;
    /**
     * The caller's list, edited in place when a delete button is tapped.
     */
    private List<String> itemList;
    private OnItemClickListener onItemClickListener;
    private OnFootClickListener onFootClickListener;

    public DecorateContentImgRecyclerAdapter(Context context, List<String> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_CONTENT, including TYPE_HEAD, inflates the add-row layout.
        if (viewType == TYPE_CONTENT) {
            //内容项
            View view = LayoutInflater.from(context).inflate(R.layout.item_decorate_content_img, parent, false);
            return new ContentHolder(view);
        } else {
            //脚部项
            View view = LayoutInflater.from(context).inflate(R.layout.item_decorate_content_img_add, parent, false);
            return new FootHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // HEAD_COUNT is 0 and isHead returns false, so a content position is also its index in
        // itemList.
        if (holder instanceof HeadHolder) {
            //头部无内容
        } else if (holder instanceof ContentHolder) {
            //获取内容数据
            String bannerImage = itemList.get(position);

            // Glide replaces any pending load on this ImageView, so a recycled row does not keep
            // an earlier image.
            Glide.with(context).
                    load(bannerImage)
                    .into(((ContentHolder) holder).pic);

            ((ContentHolder) holder).delete.setOnClickListener(new View.OnClickListener() {
                // remove gets an int, so it removes by index, not by value. For example, with 3
                // images, deleting position 1 leaves 2 images and the add row moves from position
                // 3 to 2. notifyDataSetChanged then rebinds every row, which also renews the
                // positions captured by these click listeners.
                @Override
                public void onClick(View view) {
                    //删除图片
                    itemList.remove(position);

                    //刷新数据
                    notifyDataSetChanged();
                }
            });


            //添加响应
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // Optional listener; the position passed is the one from the last bind.
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                }
            });
        } else if (holder instanceof FootHolder) {
            //添加监听
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onFootClickListener != null) {
                        // The add row passes its own position, which equals the current number of
                        // images.
                        onFootClickListener.onFootClick(holder.itemView, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHead(position)) {
            return TYPE_HEAD;
        } else if (isFoot(position)) {
            return TYPE_FOOTER;
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public int getItemCount() {
        // Image count plus the one add row; an empty list still shows the add row alone.
        return HEAD_COUNT + getContentSize() + FOOT_COUNT;
    }

    public boolean isHead(int position) {

        return false;
    }

    /**
     * 获取内容项的数量
     *
     * @return
     */
    public int getContentSize() {

        return itemList.size();
    }

    public boolean isFoot(int position) {

        // The footer is the position just past the last image, for example position 2 when there
        // are 2 images.
        return position == HEAD_COUNT + getContentSize();
    }


    /**
     * 设置item的回调监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Replaces any earlier listener; null turns image-row taps off.
        this.onItemClickListener = listener;
    }

    /**
     * 设置脚部的回调监听
     *
     * @param listener
     */
    public void setOnFootClickListener(OnFootClickListener listener) {
        this.onFootClickListener = listener;
    }


    /**
     * 内容项
     */
    public class ContentHolder extends RecyclerView.ViewHolder {
        public TextView delete;
        public ImageView pic;

        public ContentHolder(View view) {
            super(view);
            pic = (ImageView) view.findViewById(R.id.item_decorate_content_img_iv_pic);
            delete = (TextView) view.findViewById(R.id.item_decorate_content_img_tv_del);
        }
    }

    /**
     * 头部
     */
    public class HeadHolder extends RecyclerView.ViewHolder {
        public HeadHolder(View view) {
            super(view);
        }
    }

    /**
     * 脚部项
     */
    public class FootHolder extends RecyclerView.ViewHolder {
        public FootHolder(View view) {
            super(view);
            RelativeLayout add = (RelativeLayout) view.findViewById(R.id.item_decorate_content_img_rl);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnFootClickListener {
        void onFootClick(View view, int position);
    }

}
