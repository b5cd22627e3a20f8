/*
 * Turns a list of icon-and-label maps into grid cells and forwards taps to an optional listener
 * with the adapter position of the tapped cell. The caller owns the list and decides what each
 * position means. The adapter only reads the two entries of each map when it binds the row.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;

import java.util.List;
import java.util.Map;

/**
 * Store-management function grid: each item map holds "image" (drawable id) and "text" (label).
 */
public class StoreManagementFunctionAdapter extends RecyclerView.Adapter<StoreManagementFunctionAdapter.ViewHolder> {
    private Context context;
    private List<Map<String, Object>> list;
    /**
     * Optional; a tap made while no listener is set does nothing.
     */
    private OnItemClickListener onItemClickListener;

    public StoreManagementFunctionAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sm_function, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Map<String, Object> item = list.get(position);
        // The "image" value must be an Integer resource id: a null throws when it is unboxed, and
        // any other type fails the cast.
        holder.iv.setImageResource((Integer) item.get("image"));
        // Cast to String, so a label stored as another type throws instead of being converted.
        holder.tv.setText((String) item.get("text"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is looked up at click time; it is NO_POSITION (-1) if the cell
                    // was removed before the tap is handled.
                    onItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached to the view before any data
        // arrives.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tv;

        ViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.item_sm_function_iv);
            tv = itemView.findViewById(R.id.item_sm_function_tv);
        }
    }
}
