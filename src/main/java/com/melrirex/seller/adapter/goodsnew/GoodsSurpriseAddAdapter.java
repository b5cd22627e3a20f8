/*
 * Shows goods as a single-choice list, each row with an image, name, stock, price and a checkbox.
 * The chosen index lives in positionSelect. A tap on the checkbox or on the row stores the tapped
 * position and re-binds every row, so only the matching row shows as checked; a row tap also
 * informs the listener. Callers read the choice back through getPositionSelect.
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

import java.util.List;

public class GoodsSurpriseAddAdapter extends RecyclerView.Adapter<GoodsSurpriseAddAdapter.ViewHolder> {

    private List<GoodsListModel.Data.GoodsItem> itemList;
    private Activity context;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts at 0, so the first row is checked until another row is tapped or setPositionSelect
     * changes it.
     */
    private int positionSelect;

    public GoodsSurpriseAddAdapter(Activity context, List<GoodsListModel.Data.GoodsItem> list) {
        this.context = context;
        this.itemList = list;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView goodsImage;
        public TextView nameView;
        public TextView amountView;
        public TextView stockView;
        public CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);
            checkBox = (CheckBox) view.findViewById(R.id.item_bm_checkbox_select);
            goodsImage = (ImageView) view.findViewById(R.id.item_bm_iv_pic);
            nameView = (TextView) view.findViewById(R.id.item_bm_tv_name);
            amountView = (TextView) view.findViewById(R.id.item_bm_tv_amount);
            stockView = (TextView) view.findViewById(R.id.item_bm_tv_stock);
        }
    }

    /**
     * The checkbox path updates the selection without calling the item listener, unlike a tap on
     * the whole row.
     */
    private void onItemSelected(int position, View view) {
        positionSelect = position;
        // A full rebind is needed because the previously checked row must also be redrawn
        // unchecked.
        notifyDataSetChanged();
    }

    public int getPositionSelect() {
        return positionSelect;
    }

    /**
     * Only stores the index; the caller must notify the adapter for the checkboxes to change.
     */
    public void setPositionSelect(int positionSelect) {
        this.positionSelect = positionSelect;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        double goodsDiscount = itemList.get(position).getGoodsDiscount();
        double goodsCost = itemList.get(position).getGoodsCost();
        String goodsImg = itemList.get(position).getGoodsImg();
        String goodsName = itemList.get(position).getGoodsName();
        String goodsKind = itemList.get(position).getGoodsKind();
        int goodsStock = itemList.get(position).getGoodsStock();

        holder.nameView.setText(goodsName);
        holder.stockView.setText(String.format("库存：%s", goodsStock));
        // NORMAL goods and goods with a null kind show goodsDiscount, and INTEGRAL goods show
        // goodsCost; both use CommUtil.getCurrencyFormt with a yuan sign.
        if (goodsKind != null) {
            if (goodsKind.equals(GoodsKind.NORMAL.name())) {
                holder.amountView.setText(String.format("¥%s", CommUtil.getCurrencyFormt(String.valueOf(goodsDiscount))));
            } else if (goodsKind.equals(GoodsKind.INTEGRAL.name())) {
                holder.amountView.setText(String.format("¥%s", CommUtil.getCurrencyFormt(String.valueOf(goodsCost))));
            }
        } else {
            holder.amountView.setText(String.format("¥%s", CommUtil.getCurrencyFormt(String.valueOf(goodsDiscount))));
        }

        // The checked state is set on every bind because recycled holders keep the state from
        // their previous row.
        if (position == positionSelect) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        Glide.with(context).load(goodsImg).into(holder.goodsImage);
        holder.checkBox.setOnClickListener(v -> onItemSelected(position, v));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the listener runs, so the listener can read the new choice through
                // getPositionSelect.
                positionSelect = position;
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_batch_management, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly; positionSelect is not adjusted when the list changes.
        return itemList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

}
