/*
 * Lists decoration content entries, showing each entry's name and sort number, and forwards a row
 * tap with its position to an optional listener. Each bind reads the entry at that position in the
 * list given to the constructor, so the row count is the list size.
 */
package com.melrirex.seller.adapter.decorate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.decorate.DecorateContentPageModel;

import java.util.List;

/**
 * 商品项适配器
 *
 */
public class DecorateContentAdapter extends RecyclerView.Adapter<DecorateContentAdapter.ViewHolder> {
    private Context context;
    private List<DecorateContentPageModel.DataBean.ListBean> itemList;
    /**
     * 回调监听对象
     */
    private OnItemClickListener onItemClickListener;

    public DecorateContentAdapter(Context context, List<DecorateContentPageModel.DataBean.ListBean> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public DecorateContentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_decorate_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DecorateContentAdapter.ViewHolder holder, int position) {
        String name = itemList.get(position).getContentName();
        int sort = itemList.get(position).getSort();

        //向子项绑定数据
        holder.name.setText(name);
        // The sort number gets the label text in front of it; for example, sort 3 is shown as 序列3.
        holder.sort.setText("序列"+sort);

        //设置监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (onItemClickListener != null) {

                    // Passes the whole row view and the position from the last bind; with no
                    // listener set the tap is ignored.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    public int getItemCount() {
        // No header or footer rows, so row positions map one to one onto itemList indexes.
        return itemList.size();
    }

    /**
     * 设置回调监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Replaces any earlier listener; passing null turns tap handling off.
        this.onItemClickListener = listener;
    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView sort;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.item_decorate_content_tv_name);
            sort = (TextView) view.findViewById(R.id.item_decorate_content_tv_sort);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
