/*
 * Binds shop goods into rows in one of two modes chosen by setStock. In stock mode a row shows
 * quantity, retail price and remaining locked amount, with the arrow hidden. Otherwise it shows
 * supply cost and inventory count, with the arrow visible. Row clicks go to the optional listener
 * with the bound position. The mode is read only while binding, so a change shows once rows bind
 * again.
 */
package com.melrirex.seller.adapter.stock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.model.stock.StockGoodsInShopModel;
import com.melrirex.seller.util.CommUtil;

import java.util.List;

public class StockGoodsInShopAdapter extends RecyclerView.Adapter<StockGoodsInShopAdapter.ViewHolder> {
    private List<StockGoodsInShopModel.Data> itemList;
    private Activity context;
    /**
     * False by default, which selects the supply cost and inventory layout.
     */
    private boolean stock;
    private OnItemClickListener onItemClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {   //重写viewholder
        public ImageView picture, arrow;
        public TextView nameText;
        public TextView discountText;
        public TextView stockText;
        public TextView numText;

        public ViewHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.item_stock_my_goods_iv_pic);
            arrow = view.findViewById(R.id.item_stock_my_goods_iv_arrow);
            nameText = view.findViewById(R.id.item_stock_my_goods_tv_name);
            discountText = view.findViewById(R.id.item_stock_my_goods_tv_discount);
            stockText = view.findViewById(R.id.item_stock_my_goods_tv_stock);
            numText = view.findViewById(R.id.item_stock_my_goods_tv_num);
        }
    }

    public StockGoodsInShopAdapter(Activity context, List<StockGoodsInShopModel.Data> itemList) {
        super();
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @SuppressLint({"SetTextI18n", "StringFormatMatches"})
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        String stockImg = itemList.get(position).getGoodsImg();
        String stockName = itemList.get(position).getGoodsName();
        // Read for every row but shown only outside stock mode.
        int exist = itemList.get(position).getGoodsStock();
        if (stock) {
            int num = itemList.get(position).getStockNum();
            double price = itemList.get(position).getRetailAmount();
            int amount = itemList.get(position).getAmount();
            int amountFree = itemList.get(position).getFreeAmount();
            // Each branch sets both the arrow's and the quantity's visibility, so a recycled
            // holder shows the right parts whichever mode it was last bound in.
            holder.arrow.setVisibility(View.GONE);
            holder.numText.setVisibility(View.VISIBLE);
            holder.numText.setText("x" + num);
            // The int difference is multiplied by 0.01 before formatting; for example amount 1500
            // and free amount 300 give 1200 × 0.01 = 12.0.
            holder.stockText.setText(String.format("剩余锁额：¥%s", CommUtil.getCurrencyFormt(String.valueOf((amount - amountFree) * 0.01))));
            holder.discountText.setText("¥" + CommUtil.getCurrencyFormt(String.valueOf(price)));
        } else {
            double signPrice = itemList.get(position).getStockSupplyCost();
            holder.arrow.setVisibility(View.VISIBLE);
            holder.numText.setVisibility(View.GONE);
            // An inventory of 5 shows as "库存：5".
            holder.stockText.setText(String.format("库存：%s", exist));
            holder.discountText.setText("¥" + CommUtil.getCurrencyFormt(String.valueOf(signPrice)));
        }
        holder.nameText.setText(stockName);
        //显示图片
        Glide.with(context)
                .load(stockImg)
                .into(holder.picture);

        // The listener is replaced on every bind and reports the position captured at bind time;
        // clicks do nothing while no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    //这个方法用来创建viewholder, RecyclerView 自动调用
    @Override
    public StockGoodsInShopAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_my_goods, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setStock(boolean stock) {
        this.stock = stock;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
