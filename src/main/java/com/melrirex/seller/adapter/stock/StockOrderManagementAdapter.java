/*
 * Shows the supplier's orders as rows of item_stock_order, each built from one map: order number,
 * date, buyer contact, goods amount and locked amount. It also shows a state label looked up in
 * the OrderState enum by the map's state code. Taps go to a listener that callers attach through
 * setOnItemClickListener. The adapter only reports the tapped view and its current position, and
 * the caller resolves the order from its own list.
 */
package com.melrirex.seller.adapter.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.enumE.OrderState;
import com.melrirex.seller.util.CommUtil;

import java.util.List;
import java.util.Map;

/**
 * Orders of the supplier's goods, one map per order: number, date, state, buyer contact and amounts.
 */
public class StockOrderManagementAdapter extends RecyclerView.Adapter<StockOrderManagementAdapter.ViewHolder> {
    private List<Map<String, Object>> itemList;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView orderNoText, stateText, dateText, contactText, amountText, lockAmountText;

        public ViewHolder(View view) {
            super(view);
            orderNoText = view.findViewById(R.id.item_stock_order_tv_order_no);
            stateText = view.findViewById(R.id.item_stock_order_tv_state);
            dateText = view.findViewById(R.id.item_stock_order_tv_date);
            contactText = view.findViewById(R.id.item_stock_order_tv_contact);
            amountText = view.findViewById(R.id.item_stock_order_tv_amount);
            lockAmountText = view.findViewById(R.id.item_stock_order_tv_lock_amount);
        }
    }

    public StockOrderManagementAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Map<String, Object> item = itemList.get(position);
        // String.valueOf turns a missing state into the text "null" rather than throwing.
        String state = String.valueOf(item.get("state"));
        String stateTitle = "";
        // The loop scans every constant without stopping, so if two shared a value the last would
        // win, and with no match stateTitle stays empty. substring(1) drops the first character of
        // the title, so a title of n characters shows n-1; a title with no characters would throw.
        for (OrderState s : OrderState.values()) {
            if (s.getValue().equals(state)) stateTitle = s.getTitle().substring(1);
        }
        holder.orderNoText.setText("订单号：" + item.get("orderNo"));
        holder.stateText.setText(stateTitle);
        holder.dateText.setText(String.valueOf(item.get("orderDate")));
        holder.contactText.setText(String.valueOf(item.get("addressContact")));
        // Amounts pass through String.valueOf first, so whatever type the map holds reaches
        // getCurrencyFormt as text, and a missing key arrives as "null".
        holder.amountText.setText("¥" + CommUtil.getCurrencyFormt(String.valueOf(item.get("goodsAmount"))));
        holder.lockAmountText.setText("锁额：¥" + CommUtil.getCurrencyFormt(String.valueOf(item.get("lockAmount"))));
        // A new listener is set on every bind, and it reads onItemClickListener at tap time, so a
        // listener attached after binding still gets the tap. getAdapterPosition gives the row's
        // current place, which can be RecyclerView.NO_POSITION while the row is being removed.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_order, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
