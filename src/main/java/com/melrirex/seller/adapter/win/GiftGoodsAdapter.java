/*
 * Lists gifts chosen for goods, each with name, price, stock and an editable quantity field.
 * Typing in any quantity field fires the refresh listener so the host can recompute. The add
 * button leaves adding to the host through onItemAdd, while the remove button deletes that row
 * from the list and redraws every row. The list is the caller's own reference, so a removal made
 * here is seen by the host directly.
 */
package com.melrirex.seller.adapter.win;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.marketing.win.activity.WinCreateVo;
import com.melrirex.seller.util.CommUtil;

import java.util.List;

/**
 * 商品参与赠品
 */
public class GiftGoodsAdapter extends RecyclerView.Adapter<GiftGoodsAdapter.ViewHolder> {

    private Context context;
    private List<WinCreateVo.ListGiftgoodsBean> itemList;

    public GiftGoodsAdapter(Context context, List<WinCreateVo.ListGiftgoodsBean> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View viewHolder = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gift_goods, viewGroup, false);
        return new GiftGoodsAdapter.ViewHolder(viewHolder);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        String name = itemList.get(position).getGiftName();
        double price = itemList.get(position).getGiftPrice();
        int stock = itemList.get(position).getGiftStock();

        holder.nameView.setText(name);
        holder.priceView.setText("￥" + CommUtil.getCurrencyFormt(String.valueOf(price)));
        // String.valueOf is needed because passing an int straight to setText would be read as a
        // string resource id.
        holder.stockView.setText(String.valueOf(stock));

        // A recycled holder still carries the watcher from its earlier bind; removing it first
        // keeps one watcher per field, so each edit fires onRefresh once instead of once per
        // earlier bind.
        if (holder.numWatcher != null) {
            holder.numView.removeTextChangedListener(holder.numWatcher);
        }
        // The watcher only signals that the text changed; it does not store the typed quantity in
        // the list item.
        holder.numWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Does nothing until the host sets a refresh listener.
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        };
        holder.numView.addTextChangedListener(holder.numWatcher);

        // The adapter has no data for a new row, so adding is left to the host through onItemAdd.
        holder.addView.setOnClickListener((v) -> {
            if (onItemAddListener != null) {
                onItemAddListener.onItemAdd();
            }
        });
        // Removes the row at the position captured at bind time, then notifyDataSetChanged rebinds
        // every row, so each row's captured position is renewed. Example: with three gifts,
        // removing position 1 leaves two, and the former position 2 rebinds as position 1.
        holder.subView.setOnClickListener((v) -> {
            itemList.remove(position);
            notifyDataSetChanged();
        });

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
    public int getItemCount() {
        return itemList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView priceView;
        public TextView stockView;
        public EditText numView;
        /**
         * Kept on the holder so the next bind can find and detach the previous watcher.
         */
        public TextWatcher numWatcher;
        public TextView addView;
        public TextView subView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.item_gift_goods_et_name);
            priceView = (TextView) itemView.findViewById(R.id.item_gift_goods_et_price);
            stockView = (TextView) itemView.findViewById(R.id.item_gift_goods_et_stock);
            numView = (EditText) itemView.findViewById(R.id.item_gift_goods_et_num);
            addView = (TextView) itemView.findViewById(R.id.item_gift_goods_tv_add);
            subView = (TextView) itemView.findViewById(R.id.item_gift_goods_tv_sub);
        }
    }

    /**
     * Called after every edit to a quantity field.
     */
    private OnRefreshListener onRefreshListener;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }


    /**
     * Called when the add button on any row is tapped.
     */
    private OnItemAddListener onItemAddListener;

    public interface OnItemAddListener {
        void onItemAdd();
    }

    public void setOnItemAddListener(OnItemAddListener onItemAddListener) {
        this.onItemAddListener = onItemAddListener;
    }


    /**
     * Called when a row itself is tapped, with the position captured at bind time.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View v, int positon);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
