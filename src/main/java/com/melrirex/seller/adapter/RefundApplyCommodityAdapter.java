/*
 * Lists goods by name and image for a refund request, one row per map in the given list. Taps are
 * forwarded to an optional listener with the row's bind-time position.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;

import java.util.List;
import java.util.Map;

public class RefundApplyCommodityAdapter extends RecyclerView.Adapter<RefundApplyCommodityAdapter.ViewHolder> {
    private Context context;
    private List<Map<String, Object>> itemList;
    private OnItemClickListener onItemClickListener;
    
    /**
     * The list is kept by reference; after changing it, the caller must notify the adapter.
     */
    public RefundApplyCommodityAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }
    
    /** 自定义事件接口 */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    
    /** 自定义事件监听 */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_refund_apply_commodity, parent, false);
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each map supplies "goodsName" and "goodsImg" as strings; a missing key gives null, which
        // shows no name.
        String goodsName = (String) itemList.get(position).get("goodsName");
        String goodsImg = (String) itemList.get(position).get("goodsImg");
        holder.tvDescribe.setText(goodsName);
        // The same drawable is shown while the image loads and when loading fails, so a null or
        // broken URL still fills the view.
        Glide.with(context).load(goodsImg).placeholder(R.drawable.gwc_spjz).error(R.drawable.gwc_spjz).into(holder.ivGoodsImg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setOnItemClickListener are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }
    
    @Override
    public int getItemCount() {
        return itemList.size();
    }
    
    /**
     * 自定义ViewHolder
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGoodsImg;
        TextView tvDescribe;
        
        ViewHolder(View itemView) {
            super(itemView);
            ivGoodsImg = (ImageView) itemView.findViewById(R.id.item_ra_iv);
            tvDescribe = (TextView) itemView.findViewById(R.id.item_ra_tv_describe);
        }
    }
}
