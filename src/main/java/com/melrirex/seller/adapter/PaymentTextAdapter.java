/*
 * Shows payment-method strings, one per row of the item_payment_text layout, and reports taps on a
 * row to an optional listener registered with setOnItemClickListener.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;

import java.util.List;

/**
 * 支付方式
 */
public class PaymentTextAdapter extends RecyclerView.Adapter<PaymentTextAdapter.ViewHolder> {
    private Context context;
    /**
     * Strings are shown as given. The list is read directly, so edits to it appear only after the
     * adapter is notified.
     */
    private List<String> itemList;

    public PaymentTextAdapter(Context context, List<String> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String orderStatus = itemList.get(position);
        holder.text.setText(orderStatus);
        //点击监听控制
        holder.itemView.setOnClickListener((view) -> {
            // The click handler passes the position captured at bind time; with no listener set,
            // taps do nothing.
            dispatchItemClick(holder, position, view);
        });
    }

    //点击监听调度
    private void dispatchItemClick(PaymentTextAdapter.ViewHolder holder, int position, View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(holder.itemView, position);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_text, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            // The view is looked up once per holder, so rebinding only sets text.
            text = (TextView) itemView.findViewById(R.id.item_payment_tv);
        }
    }

    //点击监听
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    /**
     * This is null until setOnItemClickListener is called; dispatchItemClick checks it on each
     * tap.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
