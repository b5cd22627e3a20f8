/*
 * Shows the spec names of one dimension as chips in a dialog and keeps one selection. A tap stores
 * the row's index in selected and redraws every row, so only that index shows the red border. The
 * adapter then reports the index to the optional listener. Nothing here resets selected, so it
 * carries over if the caller swaps the list contents. The adapter also carries a spec list and a
 * second spec name that the caller sets.
 */
package com.melrirex.seller.adapter.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.stock.StockGoodsDetailsModel;

import java.util.List;

/**
 * Spec names of one dimension in the goods details dialog; the tapped one is highlighted.
 */
public class DialogItemGoodsDetailsAdapter extends RecyclerView.Adapter<DialogItemGoodsDetailsAdapter.ViewHolder> {
    private List<String> itemList;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * -1 matches no position, because positions start at 0, so every row starts gray until the
     * first tap.
     */
    private int selected = -1;
    private String specNameOther;
    /**
     * Set through setSpecList and returned unchanged by getSpecList. Binding does not read it.
     */
    private List<StockGoodsDetailsModel.Data.GoodsSpec> specList;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.item_dialog_goods_details_tv_name);
        }
    }

    public DialogItemGoodsDetailsAdapter(Context context, List<String> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.nameText.setText(itemList.get(position));
        // Both branches set a background on every bind, so a recycled holder never keeps another
        // row's highlight.
        holder.nameText.setBackgroundResource(position == selected ? R.drawable.bg_border_rec_red : R.drawable.item_border_bg_gray);
        holder.itemView.setOnClickListener(v -> {
            // The index is stored before notifyDataSetChanged, so the full rebind paints the new
            // row red and the old one gray. For example, with selected at 2, a tap on row 0 sets
            // selected to 0 and row 2 turns gray.
            selected = holder.getAdapterPosition();
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                // The listener gets the value just stored, so it always matches the row now
                // highlighted.
                onItemClickListener.onItemClick(holder.itemView, selected);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, not the constructor's, which is kept in the field
        // but not used for inflation.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_goods_details, parent, false));
    }

    public void setSpecNameOther(String specNameOther) {
        this.specNameOther = specNameOther;
    }

    public List<StockGoodsDetailsModel.Data.GoodsSpec> getSpecList() {
        return specList;
    }

    public void setSpecList(List<StockGoodsDetailsModel.Data.GoodsSpec> specList) {
        this.specList = specList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
