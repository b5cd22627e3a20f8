/*
 * Shows market goods as picture-and-price rows, reading each row from a string-keyed map. The
 * stock flag, set through setStock, decides which price field is shown and which details activity
 * a tap opens. The goods number read at bind time is handed to that activity as the "goodsNo"
 * extra. Rows open their details screen directly from the click handler rather than through the
 * stored OnItemClickListener.
 */
package com.melrirex.seller.adapter.stock;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.activity.dis.DisGoodsDetailsActivity;
import com.melrirex.seller.activity.stock.market.MarketGoodsDetailsActivity;
import com.melrirex.seller.util.CommUtil;

import java.util.List;
import java.util.Map;

public class MarketGoodsHomeAdapter extends RecyclerView.Adapter<MarketGoodsHomeAdapter.ViewHolder> {
    private List<Map<String, Object>> itemList;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Read at each bind to pick the price field and again at each tap to pick the target activity,
     * so changing it alters taps at once but shown prices only after the rows are rebound.
     */
    private boolean stock;

    public MarketGoodsHomeAdapter(Context context, List<Map<String, Object>> itemList) {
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

    public void setStock(boolean stock) {
        this.stock = stock;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each row map must hold a String under "goodsNo" and "goodsImg", and a Double under
        // whichever price key the mode reads; a missing price entry fails when the null Double is
        // unboxed.
        final String goodsNo = (String) itemList.get(position).get("goodsNo");
        final String goodsImg = (String) itemList.get(position).get("goodsImg");
        if (stock){
            double stockSupplyCost =(Double) itemList.get(position).get("stockSupplyCost");
            // The double passes through String.valueOf before CommUtil.getCurrencyFormt, so 12.5
            // arrives as "12.5", and the yuan sign is added in front.
            holder.amount.setText("¥" + CommUtil.getCurrencyFormt(String.valueOf(stockSupplyCost)));
        }else {
            double disAmount =(Double) itemList.get(position).get("disAmount");
            // Distribution mode shows the earnings amount with the "赚¥" prefix instead of the
            // supply cost.
            holder.amount.setText("赚¥" + CommUtil.getCurrencyFormt(String.valueOf(disAmount)));
        }
        Glide.with(context).load(goodsImg).into(holder.picture);
        // A new listener replaces the one from any earlier bind of this recycled holder, and it
        // captures this row's goodsNo, so a tap opens the goods last bound to the view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        if (stock){
                            intent = new Intent(context, MarketGoodsDetailsActivity.class);
                        }else {
                            intent = new Intent(context, DisGoodsDetailsActivity.class);
                        }
                        intent.putExtra("goodsNo", goodsNo);
                        context.startActivity(intent);
                    }
                }
        );
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_goods_home, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView picture;
        public TextView amount;

        public ViewHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.item_market_goods_home_iv_pic);
            amount = view.findViewById(R.id.item_market_goods_home_tv_amount);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
