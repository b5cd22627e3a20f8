/*
 * Shows a list of label strings as editable rows, each with a delete icon. After setStock(true),
 * rows bound from then on are read-only and hide the delete icon. A delete removes the entry from
 * the caller's own list, rebinds all rows and hands the updated list to OnRefreshListener.
 */
package com.melrirex.seller.adapter.goodsnew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;

import java.util.List;

public class GoodsLabelAdapter extends RecyclerView.Adapter<GoodsLabelAdapter.ViewHolder> {
    private List<String> itemList;
    /**
     * This flag is read only at bind time, so rows already on screen change only after the caller
     * triggers a rebind.
     */
    private boolean stock;
    private Context context;
    private OnRefreshListener onRefreshListener;
    private OnItemClickListener onItemClickListener;

    public GoodsLabelAdapter(Context context, List<String> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setStock(boolean stock) {
        this.stock = stock;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String item = itemList.get(position);
        holder.nameEdit.setText(item);
        holder.nameEdit.setEnabled(!stock);
        holder.deleteView.setVisibility(stock ? View.GONE : View.VISIBLE);
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry at the bound position. notifyDataSetChanged then rebinds every
                // row, so each row's captured position matches the shorter list. For example,
                // deleting row 1 of ["a","b","c"] leaves ["a","c"], and "c" is rebound as row 1.
                // onRefreshListener is called without a null check, so it must be set before a
                // delete can be tapped.
                itemList.remove(position);
                notifyDataSetChanged();
                onRefreshListener.onRefresh(itemList, false);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_label, parent, false);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView deleteView;
        public EditText nameEdit;

        public ViewHolder(View view) {
            super(view);
            deleteView = view.findViewById(R.id.item_goods_label_iv_del);
            nameEdit = view.findViewById(R.id.item_goods_label_et_name);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int postion);
    }

    public interface OnRefreshListener {
        /**
         * items is the adapter's live list, and edit is false when the call comes from a deletion.
         */
        public void onRefresh(List<String> items, boolean edit);
    }
}
