/*
 * Lists the spec names of a stocked goods item as plain text rows, joining each item's two spec
 * names through CommUtil.getSpecName. Taps go to an optional OnItemClickListener with the row's
 * adapter position, and nothing happens when no listener is set.
 */
package com.melrirex.seller.adapter.stock;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.stock.MyStockGoodsDetailsNewModel;
import com.melrirex.seller.util.CommUtil;

import java.util.List;

public class MyStockGoodsSpecAdapter extends RecyclerView.Adapter<MyStockGoodsSpecAdapter.ViewHolder> {
    private List<MyStockGoodsDetailsNewModel.Data> itemList;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public MyStockGoodsSpecAdapter(Activity context, List<MyStockGoodsDetailsNewModel.Data> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The row is looked up by the holder's adapter position rather than the position argument,
        // so both spec names come from the same item the holder currently stands for.
        String goodsSpec1 = itemList.get(holder.getAdapterPosition()).getGoodsSpecName();
        String goodsSpec2 = itemList.get(holder.getAdapterPosition()).getGoodsSpecName2();
        String specName = CommUtil.getSpecName(goodsSpec1, goodsSpec2);
        holder.label.setText(specName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The adapter position is read at tap time, so the listener gets the row's
                    // current index even after items moved; it is RecyclerView.NO_POSITION (-1) if
                    // the row has been removed and layout has not yet run.
                    onItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Wraps the single TextView of the shared item_text layout, found once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public ViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.item_tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
