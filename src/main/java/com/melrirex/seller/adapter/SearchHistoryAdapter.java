/*
 * Shows past search terms as text rows from item_search_history and hands a tapped row's index to
 * an optional OnItemClickListener, which runs the search.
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

/** Past search terms; tapping one searches it again. */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {
    private final Context context;
    /**
     * Held by reference, so the rows show whatever the caller's list holds when they bind.
     */
    private final List<String> itemList;
    private OnItemClickListener onItemClickListener;

    public SearchHistoryAdapter(Context context, List<String> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are bound.
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.nameText.setText(itemList.get(position));
        holder.itemView.setOnClickListener(v -> {
            // Passes the position captured when the row was bound, along with the tapped row view.
            if (onItemClickListener != null) onItemClickListener.onItemClick(v, position);
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.item_search_history_tv_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
