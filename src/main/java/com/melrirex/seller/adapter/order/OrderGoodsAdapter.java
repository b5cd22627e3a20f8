/*
 * Shows the goods lines of one order. The caller supplies the list and, through setters, the
 * delivery type and shop details that every row uses. Rows show name, quantity, formatted price
 * and picture, and the shop block appears only when expressType equals ShippingMode.STATE_1's
 * value. The setters only store fields, so values set after rows are drawn appear once those rows
 * are bound again.
 */
package com.melrirex.seller.adapter.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.model.enumE.ShippingMode;
import com.melrirex.seller.model.order.OrderDetailsModel;
import com.melrirex.seller.util.CommUtil;

import java.util.List;

/**
 * Goods lines of an order: picture, name, quantity and price. For pickup orders
 * (ShippingMode.STATE_1) each line also shows the shop where the goods are collected.
 */
public class OrderGoodsAdapter extends RecyclerView.Adapter<OrderGoodsAdapter.ViewHolder> {

    private Context context;
    private List<OrderDetailsModel.Data.OrderGoods> itemList;
    private String expressType;
    private String orderType;
    private String shopName;
    private String shopAddress;
    private String shopPhone;

    public OrderGoodsAdapter(Context context, List<OrderDetailsModel.Data.OrderGoods> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public void setExpressType(String expressType) {
        this.expressType = expressType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * One shop for the whole order; the same values are shown on every row.
     */
    public void setShopInfo(String shopName, String shopAddress, String shopPhone) {
        this.shopName = shopName;
        this.shopAddress = shopAddress;
        this.shopPhone = shopPhone;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_goods_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        OrderDetailsModel.Data.OrderGoods goods = itemList.get(position);
        holder.tvName.setText(goods.getGoodsName());
        // The quantity is shown as "x" plus the number, e.g. 3 gives "x3".
        holder.tvNum.setText(String.format("x%s", goods.getGoodsNum()));
        // The discount is made a string first because getCurrencyFormt takes a string; the yen
        // sign is put in front.
        holder.tvDiscount.setText(String.format("¥%s", CommUtil.getCurrencyFormt(String.valueOf(goods.getGoodsDiscount()))));
        Glide.with(context).load(goods.getGoodsImage()).into(holder.ivPic);
        // Comparing from the enum side means a null expressType hides the shop block instead of
        // throwing.
        if (ShippingMode.STATE_1.getValue().equals(expressType)) {
            holder.llShop.setVisibility(View.VISIBLE);
            // The phone follows the name after two spaces, e.g. "Shop A  5550100"; when the phone
            // is null or empty, only the name is shown.
            holder.tvShopName.setText(TextUtils.isEmpty(shopPhone) ? shopName : shopName + "  " + shopPhone);
            holder.tvShopAddress.setText(shopAddress);
        } else {
            // A reused row may still have its shop block visible from an earlier order type, so it
            // is hidden explicitly.
            holder.llShop.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName;
        TextView tvDiscount;
        TextView tvNum;
        LinearLayout llShop;
        TextView tvShopName;
        TextView tvShopAddress;

        ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.item_order_goods_iv_pic);
            tvName = itemView.findViewById(R.id.item_order_goods_tv_name);
            tvDiscount = itemView.findViewById(R.id.item_order_goods_tv_discount);
            tvNum = itemView.findViewById(R.id.item_order_goods_tv_num);
            llShop = itemView.findViewById(R.id.item_order_goods_ll_shop);
            tvShopName = itemView.findViewById(R.id.item_order_goods_tv_shop_name);
            tvShopAddress = itemView.findViewById(R.id.item_order_goods_tv_shop_address);
        }
    }
}
