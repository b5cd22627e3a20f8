/*
 * Lists seckill activities from maps, each with its "activityName" and a "startDate ~ endDate"
 * line. The editable flag, fixed at construction, shows or hides the edit and delete buttons on
 * every row. One listener interface carries three callbacks, for a row tap, edit and delete, each
 * given the row's position at tap time. If no listener is set, all taps are ignored.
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
 * 秒杀活动列表
 */
public class SeckillListAdapter extends RecyclerView.Adapter<SeckillListAdapter.ViewHolder> {
    private Context context;
    private List<Map<String, Object>> itemList;
    /**
     * No setter exists, so changing it needs a new adapter.
     */
    private boolean editable;
    private OnItemClickListener onItemClickListener;

    public SeckillListAdapter(Context context, List<Map<String, Object>> itemList, boolean editable) {
        this.context = context;
        this.itemList = itemList;
        this.editable = editable;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Implementers supply all three callbacks even when the list is built with editable false, in
     * which case only onItemClick can be reached.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onEditClick(int position);

        void onDeleteClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTime;
        TextView tvEdit;
        TextView tvDelete;

        ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.item_seckill_list_tv_name);
            tvTime = view.findViewById(R.id.item_seckill_list_tv_time);
            tvEdit = view.findViewById(R.id.item_seckill_list_tv_edit);
            tvDelete = view.findViewById(R.id.item_seckill_list_tv_delete);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_seckill_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Map<String, Object> item = itemList.get(position);
        holder.tvName.setText((String) item.get("activityName"));
        // Concatenation turns a missing date into the text "null".
        holder.tvTime.setText(item.get("startDate") + " ~ " + item.get("endDate"));
        // Both buttons are set either way on every bind, so a recycled row follows the flag; GONE
        // also frees their space.
        holder.tvEdit.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.tvDelete.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Edit and delete pass only the position, not a view. The position is read at
                    // tap time, so it matches the current list even after earlier rows were
                    // removed, provided the adapter was told of the removal.
                    onItemClickListener.onEditClick(holder.getAdapterPosition());
                }
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onDeleteClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
