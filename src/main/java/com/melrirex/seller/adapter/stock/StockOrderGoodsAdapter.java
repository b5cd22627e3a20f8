/*
 * Binds one order's goods lines, each a map from the order response, into rows of
 * item_stock_order_goods. onBindViewHolder reads goodsAmount as the unit price and goodsNum as the
 * quantity and shows both. It multiplies them on the device for the line total. Name, spec pair
 * and image come straight from the map. The adapter keeps the caller's list by reference, so the
 * caller edits that list and notifies the adapter to change rows.
 */
package com.melrirex.seller.adapter.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.util.CommUtil;

import java.util.List;
import java.util.Map;

/**
 * Goods rows of one order on the supplier side: picture, name, spec, unit price, quantity and line total.
 */
public class StockOrderGoodsAdapter extends RecyclerView.Adapter<StockOrderGoodsAdapter.ViewHolder> {
    private List<Map<String, Object>> itemList;
    private Context context;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView picture;
        public TextView nameText, specText, discountText, numText, amountTotalText;

        public ViewHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.item_stock_order_goods_iv_pic);
            nameText = view.findViewById(R.id.item_stock_order_goods_tv_name);
            specText = view.findViewById(R.id.item_stock_order_goods_tv_spec);
            discountText = view.findViewById(R.id.item_stock_order_goods_tv_discount);
            numText = view.findViewById(R.id.item_stock_order_goods_tv_num);
            amountTotalText = view.findViewById(R.id.item_stock_order_goods_tv_amount_total);
        }
    }

    public StockOrderGoodsAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Map<String, Object> item = itemList.get(position);
        // The cast to Number accepts any boxed numeric type, such as Integer or Double. A missing
        // goodsAmount or goodsNum makes the unboxing throw NullPointerException.
        double price = ((Number) item.get("goodsAmount")).doubleValue();
        int num = ((Number) item.get("goodsNum")).intValue();
        holder.nameText.setText(String.valueOf(item.get("goodsName")));
        holder.specText.setText(CommUtil.getSpecName((String) item.get("goodsSpec"), (String) item.get("goodsSpec2")));
        holder.discountText.setText(String.format("¥%s", CommUtil.getCurrencyFormt(String.valueOf(price))));
        holder.numText.setText(String.format("x%s", num));
        // The line total is worked out here rather than read from the map. Price 12.5 and num 3
        // give 37.5, which reaches getCurrencyFormt as the string "37.5".
        holder.amountTotalText.setText(String.format("¥%s", CommUtil.getCurrencyFormt(String.valueOf(price * num))));
        Glide.with(context).load(item.get("goodsImage")).into(holder.picture);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_order_goods, parent, false));
    }
}
