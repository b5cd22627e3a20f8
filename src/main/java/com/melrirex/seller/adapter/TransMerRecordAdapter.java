/*
 * Lists transfer records with their content, time and a signed amount. Each bind converts the
 * amount to yuan, colours it by its sign and formats it with the shared currency helper. Rows are
 * display-only, as the adapter sets no click listeners.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.account.TransMerRecordModel;
import com.melrirex.seller.util.CommUtil;

import java.util.List;

/** Merchant-to-merchant transfer records; amount is in cents, as TransMer2Activity sends it. */
public class TransMerRecordAdapter extends RecyclerView.Adapter<TransMerRecordAdapter.ViewHolder> {
    private Context context;
    private List<TransMerRecordModel.Data.X> itemList;

    public TransMerRecordAdapter(Context context, List<TransMerRecordModel.Data.X> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trans_mer_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TransMerRecordModel.Data.X x = itemList.get(position);
        // Multiplying by 0.01 turns cents into yuan: an amount of -1250 becomes -12.5.
        double money = x.getAmount() * 0.01;
        // Negative amounts are orange and zero or positive amounts green, so a zero amount shows
        // green.
        holder.moneyView.setTextColor(context.getResources().getColor(money < 0 ? R.color.orange : R.color.green));
        // The double is turned into a string first because the helper takes a String, so -12.5 is
        // passed as "-12.5".
        holder.moneyView.setText(CommUtil.getCurrencyFormt(String.valueOf(money)));
        holder.contentView.setText(x.getContent());
        holder.timeView.setText(x.getCreateDate());
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView contentView, timeView, moneyView;

        ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.item_trans_mer_record_tv_content);
            timeView = itemView.findViewById(R.id.item_trans_mer_record_tv_time);
            moneyView = itemView.findViewById(R.id.item_trans_mer_record_tv_money);
        }
    }
}
