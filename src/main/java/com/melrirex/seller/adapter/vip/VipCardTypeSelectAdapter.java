/*
 * Shows each membership card type's name in a plain text row and reports the tapped position, so a
 * host can pick one card type from the list. No selection state is kept here; the host maps the
 * reported position back to its own list.
 */
package com.melrirex.seller.adapter.vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.vip.type.VipCardTypePageModel;

import java.util.List;

/**
 * 会员卡类型列表（选择）
 */
public class VipCardTypeSelectAdapter extends RecyclerView.Adapter<VipCardTypeSelectAdapter.ViewHolder> {

    private Context context;
    private List<VipCardTypePageModel.Data.X> itemList;

    public VipCardTypeSelectAdapter(Context context, List<VipCardTypePageModel.Data.X> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View viewHolder = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_text, viewGroup, false);
        return new VipCardTypeSelectAdapter.ViewHolder(viewHolder);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Only the name is shown; the rest of the card type fields are read by the host through
        // the reported position.
        String name = itemList.get(position).getName();

        holder.textView.setText(name);
        // The position is captured at bind time, and the listener is replaced on each bind so a
        // recycled row reports its new position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setOnItemClickListener has been called.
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
        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.item_tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int positon);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
