/*
 * Shows a seller's orders as list rows, one row per map in the given list. Each bind reads order
 * number, amount, date, contact, type, state and shipping mode from the map and turns them into
 * labels. The state label and its colour come from the state code, with the shipping mode choosing
 * the wording for paid and received orders. A row tap is passed to the listener set through
 * setOnItemClickListener, if one is set. A separate helper can fetch one order's details and load
 * its first goods image into the row.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.http.BaseCallBack;
import com.melrirex.seller.http.OkHttpManager;
import com.melrirex.seller.model.order.OrderDetailsModel;
import com.melrirex.seller.util.CommUtil;
import com.melrirex.seller.util.ToastUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OrderManagementAdapter extends RecyclerView.Adapter<OrderManagementAdapter.ViewHolder> {
    private Context context;
    /**
     * Each map must hold "orderNo", "orderDate", "orderType", "addressContact", "state" and
     * "shippingMode" as strings and "discount" as a Double, as read in onBindViewHolder.
     */
    private List<Map<String, Object>> itemList;
    /**
     * Stays null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;
    
    public OrderManagementAdapter(Context context, List<Map<String, Object>> itemList) {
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
        // Passing false lets the RecyclerView attach the row itself, while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_management, parent, false);
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final String orderNo = (String) itemList.get(position).get("orderNo");
        // Casting and unboxing throw if "discount" is missing or is not a Double, such as an
        // Integer.
        double discount = (Double) itemList.get(position).get("discount");
        String orderDate = (String) itemList.get(position).get("orderDate");
        String orderType = (String) itemList.get(position).get("orderType");
        String addressContact = (String) itemList.get(position).get("addressContact");
        // state must not be null, since the checks below call state.equals directly.
        String state = (String) itemList.get(position).get("state");
        // shippingMode is only read when state is "1" or "3", but it must not be null in those
        // cases.
        String shippingMode = (String) itemList.get(position).get("shippingMode");
        
        // Keeps the text before the first space, so "A B" shows "A"; a value with no space is
        // shown whole.
        String time = orderDate.split(" ")[0];
        holder.tvOrderNum.setText(Html.fromHtml(String.format("订单号：%s", orderNo)));
        holder.tvTime.setText(time);
        // The amount is formatted by CommUtil and wrapped in a font tag so Html.fromHtml shows it
        // in red.
        holder.tvAmount.setText(Html.fromHtml(String.format("订单金额：<font color='#ff0000'>¥%s</font>", CommUtil.getCurrencyFormt(String.valueOf(discount)))));
        // Rows are recycled, so the text is cleared first; otherwise an empty contact would keep
        // the previous order's name.
        holder.tvConsignee.setText("");
        if (!TextUtils.isEmpty(addressContact)) {
            holder.tvConsignee.setText(Html.fromHtml(String.format("用户名：%s", CommUtil.addUser(addressContact))));
        }
        // Cleared for the same reason, so an empty or unknown type never shows another order's
        // type.
        holder.tvType.setText("");
        if (!TextUtils.isEmpty(orderType)) {
            // "shop" and "stock" both show as an ordinary order. Any type not listed here leaves
            // the type text empty.
            if (orderType.equals("shop") || orderType.equals("stock")) {
                holder.tvType.setText(Html.fromHtml("订单类型：普通订单"));
            } else if (orderType.equals("group")) {
                holder.tvType.setText(Html.fromHtml("订单类型：拼团订单"));
            } else if (orderType.equals("offline")) {
                holder.tvType.setText(Html.fromHtml("订单类型：线下订单"));
            } else if (orderType.equals("dis")) {
                holder.tvType.setText(Html.fromHtml("订单类型：分销订单"));
            } else if (orderType.equals("stock_stock")) {
                holder.tvType.setText(Html.fromHtml("订单类型：进货订单"));
            }
        }
        // State codes map to labels. Pending and cancelled states are yellow, finished states are
        // green, and rejected is red. A code not listed here, such as "6", leaves the label
        // empty.
        holder.tvState.setText("");
        if (state.equals("0")) {//未付款
            holder.tvState.setText("未付款");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.yellow));
        } else if (state.equals("1")) {//已付款待发货
            // For paid orders the label depends on shippingMode. "0" is shipped delivery, "1" and
            // "2" await redemption, and "3" awaits use. Any other mode leaves the label empty
            // but still turns it yellow.
            if (shippingMode.equals("0")) {
                holder.tvState.setText("待发货");
            } else if (shippingMode.equals("1") || shippingMode.equals("2")) {
                holder.tvState.setText("待核销");
            } else if (shippingMode.equals("3")) {
                holder.tvState.setText("待消费");
            }
            holder.tvState.setTextColor(context.getResources().getColor(R.color.yellow));
        } else if (state.equals("2")) {//已取消
            holder.tvState.setText("已取消");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.yellow));
        } else if (state.equals("3")) {//已收货
            if (shippingMode.equals("0")) {
                holder.tvState.setText("已收货");
            } else if (shippingMode.equals("1") || shippingMode.equals("2")) {
                holder.tvState.setText("已核销");
            } else if (shippingMode.equals("3")) {
                holder.tvState.setText("已消费");
            }
            // Received orders are always green, even when the mode matches no label and the text
            // stays empty.
            holder.tvState.setTextColor(context.getResources().getColor(R.color.green));
        } else if (state.equals("4")) {//待退款
            holder.tvState.setText("待退款");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.yellow));
        } else if (state.equals("5")) {//已退款
            holder.tvState.setText("已退款");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.green));
        } else if (state.equals("7")) {//已评价
            holder.tvState.setText("已评价");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.green));
        } else if (state.equals("8")) {//已拒绝
            holder.tvState.setText("已拒绝");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.red));
        }
        // The listener gets the position captured at bind time, not the holder's current adapter
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }
    
    /**
     * Fetches one order by number and shows the first goods image in holder.ivPic. The orderNo is
     * appended to the query string as it is, without encoding.
     */
    private void onRequestForOrder(final ViewHolder holder, String orderNo) {
        String urlApi = "http://www.seller-platform.example/gateway/store-platform/order/findOrderInfoApi?orderNo=" + orderNo;
        OkHttpManager.get(urlApi, new BaseCallBack<OrderDetailsModel>() {
            @Override
            public void onSuccess(OrderDetailsModel model) {
                // Any code other than "0" shows the server message as a toast and leaves the image
                // unchanged.
                if (!"0".equals(model.getCode())) {
                    ToastUtils.showToast(context, model.getMessage());
                    return;
                }
                // An order with no goods leaves ivPic as it was, because there is no first image
                // to load.
                if (model.getData().getOrderGoodsList().isEmpty()) {
                    return;
                }
                Glide.with(context).load(model.getData().getOrderGoodsList().get(0).getGoodsImage()).into(holder.ivPic);
            }

            // This callback and the three below are empty, so errors, failures and request start
            // or end have no visible effect here.
            @Override
            public void onError(int code) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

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
        ImageView ivPic;
        TextView tvOrderNum;
        TextView tvConsignee;
        TextView tvTime;
        TextView tvState;
        TextView tvAmount;
        TextView tvType;
        
        /**
         * Each view is looked up once per holder, so binding only sets values and does not search
         * the layout again.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.item_om_iv_pic);
            tvOrderNum = (TextView) itemView.findViewById(R.id.item_om_tv_order_num);
            tvConsignee = (TextView) itemView.findViewById(R.id.item_om_tv_consignee);
            tvTime = (TextView) itemView.findViewById(R.id.item_om_tv_time);
            tvState = (TextView) itemView.findViewById(R.id.item_om_tv_state);
            tvAmount = (TextView) itemView.findViewById(R.id.item_om_tv_amount);
            tvType = (TextView) itemView.findViewById(R.id.item_om_tv_type);
        }
    }
}
