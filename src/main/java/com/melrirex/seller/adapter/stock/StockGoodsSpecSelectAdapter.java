/*
 * Lists spec names with checkboxes and keeps the selected indexes in positionList. Binding sets
 * each checkbox from whether its index is in that list. The change listener is detached first, so
 * this does not count as a user change. A user toggle then adds or removes the index and tells the
 * optional select listener. addAllPositionList and addPositionList preselect indexes, and getItem
 * hands out the list itself.
 */
package com.melrirex.seller.adapter.stock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;

import java.util.ArrayList;
import java.util.List;

public class StockGoodsSpecSelectAdapter extends RecyclerView.Adapter<StockGoodsSpecSelectAdapter.ViewHolder> {
    private List<String> itemList;
    //已选择的spec索引
    private List<Integer> positionList = new ArrayList<>();
    private Context context;
    private OnItemClickListener onItemClickListener;
    private OnItemSelectListener onItemSelectListener;
    private OnRefresh onRefresh;

    public static class ViewHolder extends RecyclerView.ViewHolder {   //重写viewholder
        public TextView nameText;
        public CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.item_stock_goods_spec_select_tv_name);
            checkBox = view.findViewById(R.id.item_stock_goods_spec_select_checkbox_choose);
        }
    }

    public StockGoodsSpecSelectAdapter(Context context, List<String> itemList) {
        super();
        this.context = context;
        this.itemList = itemList;
    }

    /**
     * Appends 0 to size − 1 and does not notify the adapter, so visible rows show the selection
     * only when they bind again.
     */
    public void addAllPositionList() {
        for (int i = 0; i < itemList.size(); i++) {
            positionList.add(i);
        }
    }

    public void addPositionList(Integer position) {
        positionList.add(position);
    }

    /**
     * Returns the same list object, so any change the caller makes also changes what later binds
     * show.
     */
    public List<Integer> getItem() {
        return positionList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @SuppressLint({"SetTextI18n", "StringFormatMatches"})
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        String name = itemList.get(position);
        // Without detaching, setChecked on a recycled holder would fire the previous row's
        // listener and add or remove that row's index.
        holder.checkBox.setOnCheckedChangeListener(null);
        // The tag is the boxed position, so contains compares Integer values.
        holder.checkBox.setTag(position);
        if (positionList.contains(holder.checkBox.getTag())) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.nameText.setText(name);
        // The lambda captures this bind's holder and position; the index it changes comes from the
        // tag.
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onItemCheckedChanged(holder, position, buttonView, isChecked));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public StockGoodsSpecSelectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_goods_spec_select, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public void setOnRefresh(OnRefresh onRefresh) {
        this.onRefresh = onRefresh;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemSelectListener {
        void onItemSelectClick(View view, int position, boolean isChecked);
    }

    public interface OnRefresh {
        void onRefresh();
    }


    private void onItemCheckedChanged(ViewHolder holder, int position, CompoundButton buttonView, boolean isChecked) {
        // The tag set while binding, equal to the position this holder currently shows.
        int cposition = (Integer) buttonView.getTag();
        if (isChecked) {
            positionList.add(cposition);
        } else {
            // Boxing makes this call remove(Object) and not remove(int index). For example,
            // unchecking 2 in [0, 2, 5] leaves [0, 5], not [0, 2].
            positionList.remove(Integer.valueOf(cposition));
        }

        // The listener gets the bound position and the new state after positionList has already
        // changed.
        if (onItemSelectListener != null) {
            onItemSelectListener.onItemSelectClick(holder.itemView, position, isChecked);
        }
    }
}
