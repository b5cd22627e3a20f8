/*
 * Lists goods groups, showing each map's "goodsTypeName" value in one text view. The adapter keeps
 * no selection: a tap only forwards the row's current position to the listener, and the host
 * decides what follows. Without a listener, taps do nothing.
 */
package com.melrirex.seller.adapter.seckill;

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
 * 秒杀选择商品分组
 */
public class SeckillCategoryAdapter extends RecyclerView.Adapter<SeckillCategoryAdapter.ViewHolder> {
    private Context context;
    private List<Map<String, Object>> itemList;
    private OnItemClickListener onItemClickListener;

    public SeckillCategoryAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.item_seckill_category_tv_name);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_seckill_category, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The value is cast to String, so a non-String value under this key throws
        // ClassCastException during binding.
        holder.tvName.setText((String) itemList.get(position).get("goodsTypeName"));
        // A fresh listener replaces the one from the view's previous binding. It reads the
        // holder's position at tap time, so it stays correct after rows shift.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
