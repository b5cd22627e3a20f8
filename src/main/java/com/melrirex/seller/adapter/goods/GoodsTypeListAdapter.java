/*
 * Lists goods category entries and keeps one chosen index in checked. Binding shows the check
 * image only on the row whose position equals checked; a tap stores that row's bind-time position
 * in checked and then passes the view and position to the OnItemClickListener, if one is set.
 */
package com.melrirex.seller.adapter.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.goods.type.GoodsTypeListModel;

import java.util.List;

/** The shop's goods categories in the category dialog; the tapped row is marked as chosen. */
public class GoodsTypeListAdapter extends RecyclerView.Adapter<GoodsTypeListAdapter.ViewHolder> {
    private final Context context;
    private final List<GoodsTypeListModel.Data> itemList;
    /**
     * Index of the marked row; 0 marks the first row before any tap.
     */
    private int checked = 0;
    private OnItemClickListener onItemClickListener;
    private OnRefresh onRefresh;

    public GoodsTypeListAdapter(Context context, List<GoodsTypeListModel.Data> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnRefresh(OnRefresh onRefresh) {
        this.onRefresh = onRefresh;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.nameText.setText(itemList.get(position).getGoodsTypeName());
        // INVISIBLE rather than GONE keeps the check image's space, so the row layout does not
        // shift between chosen and other rows.
        holder.checkView.setVisibility(position == checked ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // Only the field changes here; rows already drawn keep their check state until they
            // are bound again.
            checked = position;
            if (onItemClickListener != null) onItemClickListener.onItemClick(v, position);
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_type_list, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView checkView;

        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.item_goods_type_list_tv_name);
            checkView = view.findViewById(R.id.item_goods_type_list_iv_check);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRefresh {
        void onRefresh();
    }
}
