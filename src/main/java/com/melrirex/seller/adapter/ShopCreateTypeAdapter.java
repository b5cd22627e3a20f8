/*
 * Renders shop types as selectable cells, one filled and the rest outlined. Each bind first works
 * out a name and an id from the row, whichever form it has, and then compares the id with the
 * stored selection. The caller sets the selection, refreshes the adapter so the rows rebind, and
 * gets taps through an optional listener with the adapter position current at tap time.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.setUpShop.ShopTypeModel;

import java.util.List;
import java.util.Map;

/**
 * Shop type grid; the type whose id equals mShopTypeId is highlighted.
 * Rows are ShopTypeModel.Data, or maps with "shopTypeName" and "shopTypeId".
 */
public class ShopCreateTypeAdapter extends RecyclerView.Adapter<ShopCreateTypeAdapter.ViewHolder> {
    private Context context;
    /**
     * A wildcard list lets either row form be supplied; an element of any other type reaches the
     * Map cast and fails there.
     */
    private List<?> itemList;
    /**
     * -1 means no selection as long as no type has id -1, so nothing is highlighted until the
     * setter runs.
     */
    private long mShopTypeId = -1;
    private OnItemClickListener onItemClickListener;

    public ShopCreateTypeAdapter(Context context, List<?> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    /**
     * Only stores the id and does not notify the adapter, so the highlight moves when rows are
     * next bound, for example after notifyDataSetChanged.
     */
    public void setmShopTypeId(long mShopTypeId) {
        this.mShopTypeId = mShopTypeId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_create_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object item = itemList.get(position);
        String name;
        long id;
        if (item instanceof ShopTypeModel.Data) {
            name = ((ShopTypeModel.Data) item).getTypeName();
            id = ((ShopTypeModel.Data) item).getShopTypeId();
        } else {
            Map<?, ?> map = (Map<?, ?>) item;
            name = (String) map.get("shopTypeName");
            // The map value must be a boxed Long: an Integer fails the cast, and a null fails when
            // it is unboxed to long.
            id = (Long) map.get("shopTypeId");
        }
        holder.name.setText(name);
        // Example: with mShopTypeId 5, the row with id 5 gets the primary background and white
        // text, and the row with id 7 gets the grey border.
        boolean selected = id == mShopTypeId;
        // Background and text colour are set on every bind in both branches, so a recycled cell
        // never keeps the previous row's highlight.
        holder.name.setBackgroundResource(selected ? R.drawable.bg_solid_rec_primary_3 : R.drawable.bg_border_rectangle_gray);
        holder.name.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.text_black));
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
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
        public TextView name;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.item_shop_create_type_tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
