package com.melrirex.seller.adapter.dis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分类item
 */
public class DisGoodsClassifyAdapter extends RecyclerView.Adapter<DisGoodsClassifyAdapter.ViewHolder> {
    private Context context;
    private List<Map<String, Object>> itemList;
    /**
     * Holds one selection flag per position, where true draws the row white and false draws it
     * gray.
     */
    private List<Boolean> isClicks;

    private DisGoodsClassifyAdapter.OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, int id);
    }

    public void setOnItemClickListener(DisGoodsClassifyAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public DisGoodsClassifyAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;

        isClicks = new ArrayList<>();
        // The first item starts selected, before any click.
        isClicks.add(true);
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.item_tv);
        }
    }

    /**
     * Resets the selection to only the first item. It does not redraw, so the caller must notify
     * the adapter.
     */
    public void clearSelect() {
        isClicks.clear();
        isClicks.add(true);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false);
        return new ViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        for (int i = 0; i < itemList.size(); i++) {
            // Padding keeps isClicks.get(position) at 626 in range. For two items, the list [true]
            // becomes [true, false, false] after one bind.
            isClicks.add(false);
        }

        holder.textView.setText((String) itemList.get(position).get("goodsTypeName"));
        // "id" must be stored as an Integer, or the cast throws.
        final int id = (int) itemList.get(position).get("id");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Rebuilds exactly one flag per item with only the clicked one true. This
                    // happens only when a listener is set.
                    isClicks.clear();
                    for (int i = 0; i < itemList.size(); i++) {
                        isClicks.add(false);
                    }

                    isClicks.set(position, true);
                    // All rows are redrawn so the previously selected row turns gray again.
                    DisGoodsClassifyAdapter.this.notifyDataSetChanged();
                    onItemClickListener.onItemClick(holder.itemView, position, id);
                }
            }
        });

        // 将viewHolder中的组件保存为View的tag属性
        holder.itemView.setTag(holder.textView);
        if (isClicks.size() != 0) {
            if (isClicks.get(position)) {
                holder.textView.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                holder.textView.setBackgroundColor(context.getResources().getColor(R.color.gray_d));
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
