/*
 * Fills a RecyclerView from a list of LivePageModel.Data.X entries, one inflated row per entry,
 * showing the entry's anchor text and end-of-live date. The constructor keeps the list by
 * reference and reads it on every bind and count, so later changes to that list show up after the
 * adapter is refreshed. Row taps go to an optional listener, which receives the bound position.
 */
package com.melrirex.seller.adapter.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.marketing.live.LivePageModel;

import java.util.List;

public class LivePageAdapter extends RecyclerView.Adapter<LivePageAdapter.ViewHolder> {
    private Context context;
    private List<LivePageModel.Data.X> itemList;
    private OnItemClickListener onItemClickListener;

    public LivePageAdapter(Context context, List<LivePageModel.Data.X> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public LivePageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_page, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final LivePageAdapter.ViewHolder holder, final int position) {
        // Reads the entry at this position on every bind, so the text always reflects the shared
        // list as it stands when the row is bound.
        String anchorName = itemList.get(position).getAnchorText();
        itemList.get(position).getIcon();
        String endTime = itemList.get(position).getEndLiveDate();

        holder.nameText.setText(anchorName);
        holder.timeText.setText(endTime);

        // The listener field is read when the tap happens, not at bind time, so a listener set
        // after rows are bound still works. Taps do nothing while it is null, and the position
        // passed is the one captured at bind.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.itemView, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, because its size is read here.
        return itemList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView timeText;

        /**
         * Finds the two text views once per inflated row so later binds reuse them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item_live_tv_name);
            timeText = itemView.findViewById(R.id.item_live_tv_time);
        }
    }

}
