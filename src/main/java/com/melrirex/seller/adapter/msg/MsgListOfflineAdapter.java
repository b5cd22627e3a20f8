/*
 * Shows offline-payment messages, one row per map, read through "content", "createDate" and
 * "relateId". Each bind writes the content, date and order-number label, clears the amount and
 * starts an order-detail GET by relateId through OkHttpManager. The reply fills the amount only if
 * the code is "0", the order has at least one goods entry, and the row's order-number label still
 * matches this relateId. The amount shown is the order's discount value, passed through
 * String.valueOf and formatted by CommUtil.getCurrencyFormt.
 */
package com.melrirex.seller.adapter.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/**
 * 线下支付
 */
public class MsgListOfflineAdapter extends RecyclerView.Adapter<MsgListOfflineAdapter.ViewHolder> {
    private Context context;
    private List<Map<String, Object>> itemList;
    private OnItemClickListener onItemClickListener;

    public MsgListOfflineAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public MsgListOfflineAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_list_offline, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MsgListOfflineAdapter.ViewHolder holder, final int position) {
        // Values are cast to String, so a non-String value throws ClassCastException and a missing
        // key shows as null.
        String content = (String) itemList.get(position).get("content");
        String date = (String) itemList.get(position).get("createDate");
        String relateId =  (String) itemList.get(position).get("relateId");

        holder.contentText.setText(content);
        holder.timeText.setText(date);
        // This label is also the rebinding key: the callback rebuilds the same "订单号：" + relateId
        // string and compares it to the label, so the two formats must stay identical.
        holder.orderNumText.setText("订单号：" + relateId);
        // Cleared so a recycled row does not show the previous order's amount while the new
        // request is pending or after it fails.
        holder.amountText.setText("");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Reports the position captured at bind time, and does nothing while no
                    // listener is set.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });

        //获取订单详情
        requestForOrderDetails(holder, relateId);
    }

    //获取订单详情
    private void requestForOrderDetails(final ViewHolder holder, final String relateId) {
        // relateId is appended unencoded as the orderNo query parameter.
        String url = "https://www.seller-api.example/gateway/store-platform/order/findOrderInfoApi?orderNo=" + relateId;

        OkHttpManager.get(url, new BaseCallBack<OrderDetailsModel>() {
            @Override
            public void onSuccess(OrderDetailsModel orderModel) {
                // The code check runs before the rebinding check, so a server error message is
                // shown as a toast even if the row now shows another order.
                if (!"0".equals(orderModel.getCode())) {
                    ToastUtils.showToast(context, orderModel.getMessage());
                    return;
                }

                // An order with null data or no goods entries leaves the amount empty.
                if (orderModel.getData() == null || orderModel.getData().getOrderGoodsList().isEmpty()) {
                    return;
                }

                // The holder may have been rebound to another order while the request was pending.
                if (!("订单号：" + relateId).equals(holder.orderNumText.getText().toString())) {
                    return;
                }

                //赋值
                holder.amountText.setText("订单金额：" + CommUtil.getCurrencyFormt(String.valueOf(orderModel.getData().getDiscount())));
            }

            // Errors and network failures are ignored, so the amount stays empty.
            @Override
            public void onError(int code) {}
            @Override
            public void onFailure(Call call, IOException e) {}
            @Override
            public void onStart() {}
            @Override
            public void onFinish() {}
        });

    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the list passed to the constructor.
        return itemList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Holds the four row views, looked up once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public TextView orderNumText;
        public TextView amountText;
        public TextView timeText;

        public ViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.item_offline_tv_content);
            orderNumText = itemView.findViewById(R.id.item_offline_tv_order_num);
            amountText = itemView.findViewById(R.id.item_offline_tv_amount);
            timeText = itemView.findViewById(R.id.item_offline_tv_time);
        }
    }

}
