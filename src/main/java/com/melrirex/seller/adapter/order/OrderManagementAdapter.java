/*
 * Shows order summary rows and reports taps with the holder's position at tap time. The state text
 * comes from matching the order's state string against each OrderState value and dropping the
 * first character of the matched title; the amount goes through CommUtil.getCurrencyFormt with a
 * yen sign in front.
 */
package com.melrirex.seller.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.enumE.OrderState;
import com.melrirex.seller.model.order.OrderListModel;
import com.melrirex.seller.util.CommUtil;

import java.util.List;

/**
 * Order rows: number, state, date, contact and amount.
 */
public class OrderManagementAdapter extends RecyclerView.Adapter<OrderManagementAdapter.ViewHolder> {
    private List<OrderListModel.Data.X> itemList;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView orderNoText, stateText, dateText, contactText, amountText;

        public ViewHolder(View view) {
            super(view);
            orderNoText = view.findViewById(R.id.item_order_management_tv_order_no);
            stateText = view.findViewById(R.id.item_order_management_tv_state);
            dateText = view.findViewById(R.id.item_order_management_tv_date);
            contactText = view.findViewById(R.id.item_order_management_tv_contact);
            amountText = view.findViewById(R.id.item_order_management_tv_amount);
        }
    }

    public OrderManagementAdapter(Context context, List<OrderListModel.Data.X> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        OrderListModel.Data.X item = itemList.get(position);
        String stateTitle = "";
        // Every entry is checked, so when several share a value the last one wins; a state with no
        // match, null included, leaves the text empty.
        for (OrderState s : OrderState.values()) {
            // substring(1) drops the title's first character, e.g. a five-character title shows
            // its last four; an empty title would throw.
            if (s.getValue().equals(item.getState())) stateTitle = s.getTitle().substring(1);
        }
        holder.orderNoText.setText("订单号：" + item.getOrderNo());
        holder.stateText.setText(stateTitle);
        holder.dateText.setText(item.getOrderDate());
        holder.contactText.setText(item.getAddressContact());
        holder.amountText.setText("¥" + CommUtil.getCurrencyFormt(String.valueOf(item.getDiscount())));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // getAdapterPosition is read when tapped, so it follows inserts or removals above
                // this row; it is NO_POSITION (-1) while the row is being removed or the data is
                // being reset.
                onItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_management_order, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
