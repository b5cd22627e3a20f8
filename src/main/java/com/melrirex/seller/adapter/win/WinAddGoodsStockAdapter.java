/*
 * Shows goods with their spec, cost, selling price and stock, and forwards row taps to an optional
 * listener. Cost and price are doubles that go through CommUtil's currency formatter as strings
 * and get a ￥ prefix. Stock is shown as a bare number.
 */
package com.melrirex.seller.adapter.win;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.marketing.win.goods.GoodsByWinModel;
import com.melrirex.seller.util.CommUtil;

import java.util.List;

/**
 * 参与抽奖商品（关联商品里面的）
 */
public class WinAddGoodsStockAdapter extends RecyclerView.Adapter<WinAddGoodsStockAdapter.ViewHolder> {

    private Context context;
    private List<GoodsByWinModel.Data> itemList;

    public WinAddGoodsStockAdapter(Context context, List<GoodsByWinModel.Data> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View viewHolder = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_win_add_goods_stock, viewGroup, false);
        return new WinAddGoodsStockAdapter.ViewHolder(viewHolder);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        String name = itemList.get(position).getGoodsName();
        String spec = itemList.get(position).getNorms();

        // Cost and price are both read as doubles and formatted the same way below, so the two
        // columns line up in format.
        double cost = itemList.get(position).getCost();
        double price = itemList.get(position).getPrice();
        int stock = itemList.get(position).getStock();
        itemList.get(position).getNumber();

        holder.nameView.setText(name);
        holder.specView.setText(spec);
        // getCurrencyFormt takes a String, so each double is converted with String.valueOf before
        // formatting.
        holder.costView.setText("￥" + CommUtil.getCurrencyFormt(String.valueOf(cost)));
        holder.priceView.setText("￥" + CommUtil.getCurrencyFormt(String.valueOf(price)));
        // String.valueOf keeps setText from reading the int stock as a string resource id.
        holder.stockView.setText(String.valueOf(stock));

        // A new listener is set on each bind, so a recycled row reports the position it now shows.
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
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Looks up the five display views once per holder, so binding only sets text and the listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView specView;
        public TextView costView;
        public TextView priceView;
        public TextView stockView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.item_win_goods_stock_et_name);
            specView = (TextView) itemView.findViewById(R.id.item_win_goods_stock_et_spec);
            costView = (TextView) itemView.findViewById(R.id.item_win_goods_stock_et_cost);
            priceView = (TextView) itemView.findViewById(R.id.item_win_goods_stock_et_price);
            stockView = (TextView) itemView.findViewById(R.id.item_win_goods_stock_et_stock);
        }
    }

    /**
     * Stored for the host through setOnRefreshListener.
     */
    private OnRefreshListener onRefreshListener;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Stays null until the host sets it, and row taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View v, int positon);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
