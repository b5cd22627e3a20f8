/*
 * Shows shared images loaded with Glide, with one extra row at the top before the list entries and
 * no footer rows. getItemCount adds HEAD_COUNT and FOOT_COUNT to the list size, and
 * getItemViewType marks position 0 as the head type. onCreateViewHolder inflates item_share_pic
 * for every type. onBindViewHolder shifts the position back by HEAD_COUNT to find each entry's img
 * URL and attaches a click handler that reports the adapter position to an optional listener.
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

public class RecyclerAdapter extends RecyclerView.Adapter {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_FOOTER = 2;
    /**
     * There is one head row and there are no footer rows. Both getItemCount and the index shift in
     * onBindViewHolder depend on these counts.
     */
    private static final int HEAD_COUNT = 1;
    private static final int FOOT_COUNT = 0;
    private Context context;
    private List<Map<String, Object>> itemList;


    public RecyclerAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }


    /**
     * 默认显示条数
     */
    public int getContentSize() {
        return itemList.size();
    }

    /**
     * 显示的条目总数=默认显示条目+头部+尾部
     */
    @Override
    public int getItemCount() {
        // For a list of 3 entries this gives 3 + 1 + 0 = 4 rows.
        int itemCount = getContentSize() + HEAD_COUNT + FOOT_COUNT;
        return itemCount;
    }

    /**
     * 通过位置判断当前视图类型
     */
    @Override
    public int getItemViewType(int position) {
        int dateSize = getContentSize();
        // Only position 0 is the head and every other position is content, so TYPE_FOOTER is never
        // returned here.
        if (position == 0) {
            return TYPE_HEAD;
        } else {
            return TYPE_CONTENT;
        }
    }

    /**
     * 通过位置判断是否是头部
     */
    public boolean isHead(int position) {
        return position == 0;
    }

    /**
     * 尾部未启用，始终返回false
     */
    public boolean isFoot(int position) {
        return false;
    }

    /**
     * 创建视图，以及ViewHolder；头部位置同样使用ContentHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The head position also gets a ContentHolder, so it is bound by the ContentHolder branch
        // in onBindViewHolder.
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_share_pic, parent, false);
            return new ContentHolder(view);
        } else if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_share_pic, parent, false);
            return new ContentHolder(view);
        } else {
            // This is reached only for view types other than head and content.
            View view = LayoutInflater.from(context).inflate(R.layout.item_share_pic, parent, false);
            return new FootHolder(view);
        }
    }

    public class HeadHolder extends RecyclerView.ViewHolder {

        public HeadHolder(View itemView) {
            super(itemView);
            ImageView picImage = (ImageView) itemView.findViewById(R.id.share_pic_pic);
        }


    }


    public class FootHolder extends RecyclerView.ViewHolder {

        public FootHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the image view that Glide loads into, for the head row and the content rows alike.
     */
    public class ContentHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ContentHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.share_pic_pic);
        }
    }


    /**
     * 绑定ViewHolder，以及位置的处理操作
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeadHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                }
            });
        } else if (holder instanceof ContentHolder) {
            // The image URL is read using the adapter position minus the head rows as the list index.
            if (!isHead(position)) {
                // With 3 entries, position 1 reads index 0 and position 3 reads index 2. The head
                // row at position 0 is skipped, so the index never goes negative.
                String img = (String) itemList.get(position - HEAD_COUNT).get("img");
                Glide.with(context).load(img).into(((ContentHolder) holder).imageView);
            }

            // The listener receives the adapter position including the head row, not the list
            // index, so entry i of the list arrives as i + 1.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                }
            });
        } else if (holder instanceof FootHolder) {
        }
    }


    //点击监听
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }


    private OnItemClickListener onItemClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
