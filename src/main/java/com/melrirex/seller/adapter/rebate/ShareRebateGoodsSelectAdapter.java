/*
 * Lists goods for selection, with a checkbox per row and each row built from a map that also
 * carries a "check" flag for values restored during editing. Checked positions are kept in
 * positionList, which is seeded from those flags during binding and updated on each checkbox
 * click. Because row views are recycled, each bind tags the checkbox with its position and sets
 * its state from positionList rather than from the view. Callers read the selection through
 * getItem or replace it with setPositionList, and checkbox clicks are reported to
 * OnItemSelectListener.
 */
package com.melrirex.seller.adapter.rebate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.util.CommUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareRebateGoodsSelectAdapter extends RecyclerView.Adapter<ShareRebateGoodsSelectAdapter.ViewHolder> {
    private Context context;
    private List<Map<String, Object>> itemList;
    /**
     * Holds adapter positions as Integer objects, so lookups and removals work by value, not by
     * index.
     */
    private List<Integer> positionList = new ArrayList<>();

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, stockView, moneyView;
        public ImageView picView;
        public CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.item_share_rebate_goods_select_iv);
            nameView = itemView.findViewById(R.id.item_share_rebate_goods_select_tv_name);
            stockView = itemView.findViewById(R.id.item_share_rebate_goods_select_tv_stock);
            moneyView = itemView.findViewById(R.id.item_share_rebate_goods_select_money);
            checkBox = itemView.findViewById(R.id.item_share_rebate_goods_select_checkbox_choose);
        }
    }

    public ShareRebateGoodsSelectAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_rebate_goods_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        String goodsName = (String) itemList.get(position).get("goodsName");
        String goodsImgage = (String) itemList.get(position).get("goodsImg");
        double goodsDiscount = (double) itemList.get(position).get("goodsDiscount");
        // The map value must be an Integer for this unboxing cast to succeed.
        int stockOldGoods = (int) itemList.get(position).get("stockOldGoods");
        /**
         * 编辑回显赋值
         */
        boolean check = (boolean) itemList.get(position).get("check");
        // Only adds; a position that is already present is not added again on a later bind, e.g.
        // binding item 2 with check true twice leaves the list as [2]. A false flag never removes
        // an entry.
        if (check && !positionList.contains(position)) {
            positionList.add(position);
        }

        /**
         * 解决checkbox因缓存复用问题
         */
        viewHolder.checkBox.setTag(position);
        // The tag is an autoboxed Integer, so contains compares it by value against the stored
        // positions; setting the state on every bind clears any check left on a recycled view.
        if (positionList.contains(viewHolder.checkBox.getTag())) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }
        viewHolder.nameView.setText(goodsName);
        // Prefixes the stock count with a fixed label, e.g. 8 shows as the label followed by 8.
        viewHolder.stockView.setText("库存" + stockOldGoods);
        viewHolder.moneyView.setText("￥" + CommUtil.getCurrencyFormt(String.valueOf(goodsDiscount)));
        Glide.with(context).load(goodsImgage).into(viewHolder.picView);

        // Uses a click listener, not a change listener, so the setChecked calls above do not
        // trigger selection callbacks during binding.
        viewHolder.checkBox.setOnClickListener((e) -> onCheckChanged(viewHolder, position, e));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(viewHolder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private OnItemSelectListener onItemSelectListener;

    public interface OnItemSelectListener {
        void onItemSelectClick(View itemView, int position, boolean isChecked);
    }

    public void setOnItemSelectListener(final OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    /**
     * Reads isChecked after the click has already toggled the box, so the value is the new state.
     */
    private void onCheckChanged(ViewHolder viewHolder, int position, View itemView) {
        boolean isChecked = viewHolder.checkBox.isChecked();
        // The position comes from the tag set in onBindViewHolder, so it matches the row this view
        // currently shows.
        int tagPosition = (int) itemView.getTag();
        if (isChecked) {
            positionList.add(tagPosition);
        } else {
            // The cast makes remove delete the value rather than an index, e.g. with [5, 0]
            // removing tag 0 leaves [5], whereas remove(0) would drop 5.
            positionList.remove((Integer) tagPosition);
        }
        // The select listener must be set before any checkbox is clicked, because it is called
        // without a null check.
        onItemSelectListener.onItemSelectClick(viewHolder.itemView, position, isChecked);
    }

    //region 刷新
    public interface OnRefresh {
        void onRefresh();
    }

    private OnRefresh onRefresh;

    public void setOnRefresh(OnRefresh onRefresh) {
        this.onRefresh = onRefresh;
    }

    /**
     * Returns the adapter's own list, so later checkbox clicks keep changing what the caller
     * holds.
     */
    public List<Integer> getItem() {
        return positionList;
    }

    /**
     * Replaces the selection wholesale; checkbox states follow only after the rows are rebound.
     */
    public void setPositionList(List<Integer> positionList) {
        this.positionList = positionList;
    }

    //endregion
}
