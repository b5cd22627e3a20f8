/*
 * Lists purchasable month counts, one row per Integer, each with a month label and, for counts
 * above a threshold, a discount badge. The threshold and the discount rate are plain fields set
 * through setters and read during every bind. Set them before the list binds, or refresh the
 * adapter after setting them. Row taps go to an optional listener with the bound position.
 */
package com.melrirex.seller.adapter.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;

import java.util.List;

/**
 * 购买直播
 */
public class LivePaymentMonthAdapter extends RecyclerView.Adapter<LivePaymentMonthAdapter.ViewHolder> {
    private Context context;
    private List<Integer> itemList;
    private OnItemClickListener onItemClickListener;

    /**
     * Discount rate as a fraction; the badge shows it times ten.
     */
    private double discount;
    /**
     * Month count that must be strictly exceeded before a row shows the badge.
     */
    private int discountMonth;

    public LivePaymentMonthAdapter(Context context, List<Integer> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public LivePaymentMonthAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_payment_month, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final LivePaymentMonthAdapter.ViewHolder holder, final int position) {
        int month = itemList.get(position);
        holder.monthText.setText(month + "个月");
        // The test is strictly greater: with discountMonth 3, a 3-month row hides the badge and a
        // 6-month row shows it. With the default of 0, every positive count shows it.
        if (month > discountMonth) {
            // The rate is multiplied by ten and truncated, not rounded: 0.75 gives 7.5 and then 7,
            // so the badge reads 7折. With the default rate of 0.0 it reads 0折.
            holder.discountText.setVisibility(View.VISIBLE);
            //方法将默认的Double类型转换为Int类型。
            holder.discountText.setText((int)(discount * 10) + "折");
        } else {
            // The hidden state has to be set again on every bind, since a recycled row may still
            // show a badge from its previous month. GONE also removes the badge's space from the
            // layout.
            holder.discountText.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.itemView, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Rows already on screen keep their old badge until they are bound again.
     */
    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setDiscountMonth(int discountMonth) {
        this.discountMonth = discountMonth;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView monthText;
        public TextView discountText;

        public ViewHolder(View itemView) {
            super(itemView);
            monthText = itemView.findViewById(R.id.item_live_payment_month);
            discountText = itemView.findViewById(R.id.item_live_payment_discount);
        }
    }

}
