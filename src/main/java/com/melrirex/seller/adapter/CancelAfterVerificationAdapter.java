/*
 * Binds each verified-order map to a row of four text views, reading orderNo, addressContact,
 * orderDate and discount. It keeps no state besides the shared list and handles no clicks.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.util.CommUtil;

import java.util.List;
import java.util.Map;

/**
 * Verified orders: order number, contact, order time and amount.
 */
public class CancelAfterVerificationAdapter extends RecyclerView.Adapter<CancelAfterVerificationAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference; the caller changes it and notifies the adapter.
     */
    private List<Map<String, Object>> itemList;

    public CancelAfterVerificationAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cancel_after_verification, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Map<String, Object> item = itemList.get(position);
        holder.tvOrderNo.setText("订单号：" + item.get("orderNo"));
        holder.tvContact.setText("收货人：" + item.get("addressContact"));
        holder.tvTime.setText("下单时间：" + item.get("orderDate"));
        // The amount comes from the "discount" value, turned into a string and formatted by
        // CommUtil.
        holder.tvAmount.setText("¥" + CommUtil.getCurrencyFormt(String.valueOf(item.get("discount"))));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * The four views are looked up once per holder and reused on each bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderNo;
        TextView tvContact;
        TextView tvTime;
        TextView tvAmount;

        ViewHolder(View itemView) {
            super(itemView);
            tvOrderNo = itemView.findViewById(R.id.item_cav_tv_order_no);
            tvContact = itemView.findViewById(R.id.item_cav_tv_contact);
            tvTime = itemView.findViewById(R.id.item_cav_tv_time);
            tvAmount = itemView.findViewById(R.id.item_cav_tv_amount);
        }
    }
}
