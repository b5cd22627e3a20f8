/*
 * Binds goods rows that arrive as string-keyed maps. Each row reads its name, discount, stock and
 * picture from its map, loads the picture with Glide, and forwards taps to an optional listener.
 * The Activity passed in is used both to inflate rows and to scope the Glide requests. The list is
 * held by reference and read on each bind.
 */
package com.melrirex.seller.adapter.goods;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;

import java.util.List;
import java.util.Map;

/**
 * 商品列表: rows are goods maps (goodsNo, goodsImg, goodsName, goodsDiscount, goodsStock).
 */
public class GoodsManagementAdapter extends RecyclerView.Adapter<GoodsManagementAdapter.ViewHolder> {
    private Activity context;
    /**
     * The wildcard accepts a list of any Map subtype, e.g. List<HashMap<String, Object>>. The
     * adapter only reads from it.
     */
    private List<? extends Map<String, Object>> itemList;
    private OnItemClickListener onItemClickListener;

    public GoodsManagementAdapter(Activity context, List<? extends Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName;
        TextView tvDiscount;
        TextView tvStock;

        ViewHolder(View view) {
            super(view);
            ivPic = view.findViewById(R.id.item_gm_iv_pic);
            tvName = view.findViewById(R.id.item_gm_tv_name);
            tvDiscount = view.findViewById(R.id.item_gm_tv_discount);
            tvStock = view.findViewById(R.id.item_gm_tv_stock);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_management_map, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Map<String, Object> item = itemList.get(position);
        // The value is cast to String, so goodsName must be a String or absent; any other type
        // throws ClassCastException during binding.
        holder.tvName.setText((String) item.get("goodsName"));
        // Discount and stock are concatenated rather than cast, so any type prints through
        // toString and a missing key prints "null"; 9.9 shows as "¥9.9".
        holder.tvDiscount.setText("¥" + item.get("goodsDiscount"));
        holder.tvStock.setText("库存：" + item.get("goodsStock"));
        // Glide.with on the Activity ties the load to that Activity's lifecycle. goodsImg is cast
        // to String just like the name.
        Glide.with(context).load((String) item.get("goodsImg")).into(holder.ivPic);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Taken at tap time, so the listener's index follows the row; it can be -1
                    // mid-removal.
                    onItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
