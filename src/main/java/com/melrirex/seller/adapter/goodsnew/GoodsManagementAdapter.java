/*
 * Binds goods items to selectable rows that show image, name, price and stock, and tracks the
 * selection as a list of row positions. The selection is fed from two sources: items whose
 * isCheck() is true are added when bound, and checkbox taps add or remove the row's position and
 * notify OnItemSelectListener. getItem returns that position list itself, so the caller reads the
 * current selection straight from it.
 */
package com.melrirex.seller.adapter.goodsnew;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.model.enumE.GoodsKind;
import com.melrirex.seller.model.goods.GoodsListModel;
import com.melrirex.seller.util.CommUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsManagementAdapter extends RecyclerView.Adapter<GoodsManagementAdapter.ViewHolder> {
    private List<GoodsListModel.Data.GoodsItem> itemList = new ArrayList<>();
    /**
     * Stores row indexes, not items. setPositionList swaps in the caller's list and getItem hands
     * it back directly, so both sides share one list.
     */
    private List<Integer> positionList = new ArrayList<>();
    private Activity context;
    private OnItemClickListener onItemClickListener;
    private OnItemSelectListener onItemSelectListener;

    public GoodsManagementAdapter(Activity context, List<GoodsListModel.Data.GoodsItem> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    public void setPositionList(List<Integer> positionList) {
        this.positionList = positionList;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        double discount = itemList.get(position).getGoodsDiscount();
        double unitPrice = itemList.get(position).getGoodsCost();
        String pic = itemList.get(position).getGoodsImg();
        String name = itemList.get(position).getGoodsName();
        String goodsKind = itemList.get(position).getGoodsKind();
        int marketId = itemList.get(position).getMarketId();
        int stock = itemList.get(position).getGoodsStock();
        int attrStock = itemList.get(position).getStockNum();

        // Seeds the selection from the item's own flag, skipping positions already present so
        // rebinds do not add duplicates. The checked state is then always reset from positionList,
        // because a recycled holder may have shown another row before.
        if (itemList.get(position).isCheck() && !positionList.contains(position)) {
            positionList.add(position);
        }
        holder.checkBox.setTag(position);
        if (positionList.contains(holder.checkBox.getTag())) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // A marketId of 0 shows getGoodsStock(), and any other value shows getStockNum().
        if (marketId == 0) {
            holder.stockText.setText(String.format("库存：%s", stock));
        } else {
            holder.stockText.setText(String.format("库存：%s", attrStock));
        }

        holder.nameText.setText(name);
        // NORMAL goods show the discount price, and every other kind shows the cost. The double is
        // turned into a string before formatting, so 12.5 becomes "12.5". goodsKind must be
        // non-null.
        if (goodsKind.equals(GoodsKind.NORMAL.name())) {
            holder.discountText.setText(String.format("¥%s", CommUtil.getCurrencyFormt(String.valueOf(discount))));
        } else {
            holder.discountText.setText(String.format("¥%s", CommUtil.getCurrencyFormt(String.valueOf(unitPrice))));
        }
        Glide.with(context).load(pic).into(holder.picView);
        holder.checkBox.setOnClickListener(v -> onItemCheckChanged(holder, position, v));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }


    /**
     * Runs after the CheckBox has toggled itself, so isChecked() gives the new state. The position
     * comes from the tag set at bind time. Casting to Integer makes remove drop that value instead
     * of the element at that index: with [3, 5], unchecking row 5 leaves [3], whereas remove(5)
     * would look for index 5.
     */
    private void onItemCheckChanged(ViewHolder holder, int position, View v) {
        boolean check = holder.checkBox.isChecked();
        int index = (int) v.getTag();
        if (check) {
            positionList.add(index);
        } else {
            positionList.remove((Integer) index);
        }
        if (onItemSelectListener != null) {
            onItemSelectListener.onItemSelectClick(holder.itemView, position, check);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_management_new, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Returns the live list, not a copy. Changes the caller makes decide which rows show as
     * checked on their next bind.
     */
    public List<Integer> getItem() {
        return positionList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView picView;
        public TextView nameText;
        public TextView discountText;
        public TextView stockText;
        public CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);
            picView = view.findViewById(R.id.item_cm_iv_pic);
            nameText = view.findViewById(R.id.item_cm_tv_name);
            discountText = view.findViewById(R.id.item_cm_tv_discount);
            stockText = view.findViewById(R.id.item_cm_tv_stock);
            checkBox = view.findViewById(R.id.item_cm_checkbox);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int postion);
    }

    public interface OnItemSelectListener {
        public void onItemSelectClick(View view, int postion, boolean select);
    }
}
