/*
 * Shows the selectable service-fee ratios as centred text cells and reports which one is tapped.
 * The ratio is shown as stored, with no rounding or scaling. The caller handles the selection and
 * gets the adapter position from the optional listener.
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
 * Service-fee percentages to choose from; each row shows its "poundageRatio" as "n%".
 */
public class TechnicalServiceFeeAdapter extends RecyclerView.Adapter<TechnicalServiceFeeAdapter.ViewHolder> {
    private Context context;
    private List<Map<String, Object>> itemList;
    private OnItemClickListener onItemClickListener;

    public TechnicalServiceFeeAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_center, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // String concatenation calls toString on the value, so 0.6 gives "0.6%", 5 gives "5%" and
        // a missing key gives "null%".
        holder.text.setText(itemList.get(position).get("poundageRatio") + "%");
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                // The position is read when the cell is tapped, so it stays correct after rows
                // above this one are inserted or removed.
                onItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public ViewHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.item_tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
