/*
 * Shows goods type names as a single-choice list, with the selected row on a white background and
 * the others grey. isClicks holds one flag per position. It starts as [true], so the first row is
 * selected before any tap. A tap rebuilds the flags with only that row true, redraws every row and
 * passes the row's "id" to the listener.
 */
package com.melrirex.seller.adapter.dis;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrirex.seller.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DistributionGoodsClassifyAdapter extends RecyclerView.Adapter<DistributionGoodsClassifyAdapter.ViewHolder> {
    private Context context;
    private List<Map<String, Object>> itemList;
    private OnItemClickListener onItemClickListener;
    /**
     * Indexed by row position; true marks the selected row.
     */
    private List<Boolean> isClicks;

    public DistributionGoodsClassifyAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
        // The single true makes row 0 white on the first bind, because the loop in
        // onBindViewHolder adds false flags after it.
        isClicks = new ArrayList<>();
        isClicks.add(true);
    }

    /**
     * 自定义事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, int shopTypeId);
    }

    /**
     * 自定义事件监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Resets the selection to row 0 but does not redraw, so the caller must notify the adapter for
     * rows to change colour.
     */
    public void clearSelect() {
        isClicks.clear();
        isClicks.add(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Adds one false per item on every bind, so the list is always at least as long as
        // itemList and isClicks.get(position) is in range.
        for (int i = 0; i < itemList.size(); i++) {
            isClicks.add(false);
        }
        holder.itemTv.setText((String) itemList.get(position).get("goodsTypeName"));
        // "id" must be an Integer; a missing value or a Long throws on unboxing.
        final int shopTypeId = (Integer) itemList.get(position).get("id");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection only changes when a listener is set; without one, taps do nothing.
                if (onItemClickListener != null) {
                    // Rebuilt from scratch so exactly one flag is true. For example, tapping row 2
                    // of 4 gives [false, false, true, false].
                    isClicks.clear();
                    for (int i = 0; i < itemList.size(); i++) {
                        isClicks.add(false);
                    }
                    isClicks.set(position, true);
                    //刷新适配器
                    notifyDataSetChanged();
                    onItemClickListener.onItemClick(holder.itemView, position, shopTypeId);
                }
            }
        });
        holder.itemView.setTag(holder.itemTv);
        // Always true here, because the loop above has just added flags.
        if (isClicks.size() != 0) {
            if (isClicks.get(position)) {
                holder.itemTv.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                holder.itemTv.setBackgroundColor(context.getResources().getColor(R.color.gray_d));
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * 自定义ViewHolder
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemTv;

        ViewHolder(View itemView) {
            super(itemView);
            itemTv = (TextView) itemView.findViewById(R.id.item_tv);
        }
    }
}
