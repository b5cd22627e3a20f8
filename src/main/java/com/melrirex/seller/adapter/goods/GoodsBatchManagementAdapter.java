/*
 * Lists goods with picture, name and stock, each row having a check box. The checked rows are
 * tracked as list positions in positionList, which the check-box listener edits in place. getItem
 * hands that same list back by reference. setPositionList swaps in a new list and rebinds every
 * row, so the boxes reflect it. Because state is kept by position, it describes rows by their
 * index in itemList.
 */
package com.melrirex.seller.adapter.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.model.goods.GoodsListModel;

import java.util.ArrayList;
import java.util.List;

/** Goods rows with a check box; getItem() gives the checked positions in the list. */
public class GoodsBatchManagementAdapter extends RecyclerView.Adapter<GoodsBatchManagementAdapter.ViewHolder> {
    private final Context context;
    private final List<GoodsListModel.Data.GoodsItem> itemList;
    /**
     * Starts empty, so no box is checked until the user or setPositionList changes it.
     */
    private List<Integer> positionList = new ArrayList<>();

    public GoodsBatchManagementAdapter(Context context, List<GoodsListModel.Data.GoodsItem> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    /**
     * Returns the live list, so later checks and unchecks also change what the caller holds.
     */
    public List<Integer> getItem() {
        return positionList;
    }

    /**
     * The given list becomes the live selection and is edited by later taps. notifyDataSetChanged
     * rebinds each box to match it.
     */
    public void setPositionList(List<Integer> positionList) {
        this.positionList = positionList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GoodsListModel.Data.GoodsItem item = itemList.get(position);
        holder.nameText.setText(item.getGoodsName());
        holder.stockText.setText("库存：" + item.getGoodsStock());
        Glide.with(context).load(item.getGoodsImg()).into(holder.picView);
        // The old listener is detached before setChecked. Otherwise, restoring a recycled box
        // would fire the listener of the row it showed before and add or remove that row's
        // position.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(positionList.contains(position));
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // The contains check keeps each position at most once: checking row 4 again leaves
                // [4], not [4, 4].
                if (!positionList.contains(position)) positionList.add(position);
            } else {
                // Integer.valueOf makes remove() delete the value rather than the element at that
                // index. With [4, 7], unchecking row 7 removes 7, whereas remove(7) would target
                // index 7 and throw.
                positionList.remove(Integer.valueOf(position));
            }
        });
        // A tap anywhere on the row flips the box, which runs the listener above, so row taps and
        // box taps update positionList the same way.
        holder.itemView.setOnClickListener(v -> holder.checkBox.toggle());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_batch_management, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        ImageView picView;
        TextView nameText;
        TextView stockText;

        public ViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.item_goods_batch_management_cb);
            picView = view.findViewById(R.id.item_goods_batch_management_iv_pic);
            nameText = view.findViewById(R.id.item_goods_batch_management_tv_name);
            stockText = view.findViewById(R.id.item_goods_batch_management_tv_stock);
        }
    }
}
