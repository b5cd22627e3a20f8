/*
 * Lists pension records, each a map, in rows of the item_pension_record layout. Each row shows the
 * amount, the description and the creation date, and row taps go to an optional listener.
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
import java.util.Map;

/**
 * 养老金记录
 */
public class PensionRecordAdapter extends RecyclerView.Adapter<PensionRecordAdapter.ViewHolder> {
    private Context context;
    /**
     * Each map needs pension as an Integer and content and createDate as strings. The list is held
     * by reference and read on every bind.
     */
    private List<Map<String, Object>> itemList;

    public PensionRecordAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The cast unboxes, so a missing or non-Integer pension value throws here. The amount is
        // printed as a plain integer with no currency formatting.
        int money = (int) itemList.get(position).get("pension");
        String name = (String) itemList.get(position).get("content");
        String time = (String) itemList.get(position).get("createDate");

        holder.moneyText.setText(String.valueOf(money));
        holder.nameText.setText(name);
        holder.timeText.setText(time);

        //点击控制
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap reports the position captured when this row was bound, and does nothing
                // while no listener is set.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pension_record, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView moneyText, nameText, timeText;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.item_pension_tv_name);
            timeText = (TextView) itemView.findViewById(R.id.item_pension_tv_time);
            moneyText = (TextView) itemView.findViewById(R.id.item_pension_tv_money);
        }
    }

    //点击监听
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    /**
     * This is null until setOnItemClickListener is called.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * A replaced listener takes effect on the next tap, since the handlers read this field only
     * when clicked.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
