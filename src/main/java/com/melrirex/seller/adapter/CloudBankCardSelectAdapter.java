/*
 * Shows the cards to pick from, each as its bank name plus the last four digits and a logo, and
 * reports taps to OnItemClickListener. The adapter keeps no selection of its own, so the listener
 * decides what a tap means.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;

import java.util.List;
import java.util.Map;

/** Bank cards to pick from: rows hold "bankName", "bankCardNo" and "bankLogo" (a drawable id). */
public class CloudBankCardSelectAdapter extends RecyclerView.Adapter<CloudBankCardSelectAdapter.ViewHolder> {
    private Context context;
    private List<? extends Map<String, Object>> itemList;
    /**
     * May stay unset, in which case taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public CloudBankCardSelectAdapter(Context context, List<? extends Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_bank_card_select, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Map<String, Object> item = itemList.get(position);
        String cardNo = String.valueOf(item.get("bankCardNo"));
        // For example, "1234567812345678" gives tail "5678", and the row reads bankName followed
        // by "（5678）". A number of four characters or fewer is shown whole.
        String tail = cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo;
        holder.nameView.setText(item.get("bankName") + "（" + tail + "）");
        // Whatever "bankLogo" holds is handed to Glide as the load source.
        Glide.with(context).load(item.get("bankLogo")).into(holder.logoView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the tap happens, not when the row was bound, so it
                    // follows later list changes. RecyclerView returns NO_POSITION (-1) while a
                    // layout update is pending.
                    onItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        TextView nameView;

        ViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.item_cloud_bank_card_select_iv_logo);
            nameView = itemView.findViewById(R.id.item_cloud_bank_card_select_tv_name);
        }
    }
}
