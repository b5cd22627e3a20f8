/*
 * Binds store-opening payment orders, each a map of raw fields, into rows of the
 * item_open_shop_payment_order layout and passes row taps to an optional listener.
 * onCreateViewHolder inflates a row, and its ViewHolder looks up the six text views once.
 * onBindViewHolder reads the row's map, turns the amount, type, shop identity and state codes into
 * display text, and attaches a click handler that goes through dispatchItemClick.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.enumE.OpenShopType;
import com.melrirex.seller.model.enumE.ShopIdentity;
import com.melrirex.seller.util.CommUtil;

import java.util.List;
import java.util.Map;

/**
 * 开店支付订单
 */
public class OpenShopPaymentOrderAdapter extends RecyclerView.Adapter<OpenShopPaymentOrderAdapter.ViewHolder> {
    private Context context;
    /**
     * Each map must hold amount as an Integer and shopIdentity and state as non-null strings,
     * because bind unboxes the amount and calls equals on the other two. The list is read directly
     * on every bind, so changes to it show only after the adapter is notified.
     */
    private List<Map<String, Object>> itemList;

    public OpenShopPaymentOrderAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int amount = (int) itemList.get(position).get("amount");
        String orderDate = (String) itemList.get(position).get("orderDate");
        String state = (String) itemList.get(position).get("state");
        String shopIdentity = (String) itemList.get(position).get("shopIdentity");
        String openShopType = (String) itemList.get(position).get("openShopType");
        String openShopOrderNo = (String) itemList.get(position).get("openShopOrderNo");

        holder.timeText.setText(orderDate);
        // The amount is stored as an integer count of hundredths and is scaled by 0.01 before
        // CommUtil.getCurrencyFormt formats it, so 100 becomes 1.0.
        holder.amountText.setText("¥" + CommUtil.getCurrencyFormt(String.valueOf(amount * 0.01)));
        holder.orderNoText.setText("订单号：" + openShopOrderNo);

        //类型
        if (openShopType != null && openShopType.equals(OpenShopType.UPGRADE.name())) {
            // Only an exact UPGRADE name gives the upgrade label; null or any other value falls
            // back to the store-opening label.
            holder.typeText.setText("升级");
        } else {
            holder.typeText.setText("开店");
        }

        //店铺身份
        String s = "";

        // Identity names other than the three known ones give an empty label, which also clears
        // text left from a recycled row.
        if (shopIdentity.equals(ShopIdentity.PERSONAL.name())) {
            s = "达人店";
        } else if (shopIdentity.equals(ShopIdentity.VIRTUAL.name())) {
            s = "ip店";
        } else if (shopIdentity.equals(ShopIdentity.ENTITY.name())) {
            s = "实体店";
        } else {
            s = "";
        }

        holder.shopIdentityText.setText(s);

        // States are the numeric strings 0 to 5. Any other value sets no text, so the row keeps
        // whatever the recycled holder showed last.
        if (state.equals("0")) {
            holder.stateText.setText("未支付");
        } else if (state.equals("1")) {
            holder.stateText.setText("已支付");
        } else if (state.equals("2")) {
            holder.stateText.setText("已取消");
        } else if (state.equals("3")) {
            holder.stateText.setText("已完成");
        } else if (state.equals("4")) {
            holder.stateText.setText("退款中");
        } else if (state.equals("5")) {
            holder.stateText.setText("已退款");
        }

        //点击监听控制
        holder.itemView.setOnClickListener((view) -> {
            // The lambda captures the position at bind time, so the listener gets that value
            // rather than a position looked up at click time.
            dispatchItemClick(holder, position, view);
        });
    }

    //点击监听调度
    private void dispatchItemClick(OpenShopPaymentOrderAdapter.ViewHolder holder, int position, View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(holder.itemView, position);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_shop_payment_order, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText, amountText, orderNoText, shopIdentityText, stateText, typeText;

        public ViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.item_open_shop_payment_tv_time);
            amountText = (TextView) itemView.findViewById(R.id.item_open_shop_payment_tv_amount);
            orderNoText = (TextView) itemView.findViewById(R.id.item_open_shop_payment_tv_order_no);
            shopIdentityText = (TextView) itemView.findViewById(R.id.item_open_shop_payment_tv_shopIdentity2);
            stateText = (TextView) itemView.findViewById(R.id.item_open_shop_payment_tv_state2);
            typeText = (TextView) itemView.findViewById(R.id.item_open_shop_payment_tv_type2);
        }
    }

    //点击监听
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
