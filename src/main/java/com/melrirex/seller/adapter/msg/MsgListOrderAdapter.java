/*
 * Shows order messages from a list of maps, one row per map, read through "content", "createDate"
 * and "relateId". Each bind writes the content, date and an order-number label, clears the
 * receiver and amount, and starts an order-detail GET for relateId. The callback writes only if
 * the label still reads the order number the request was started for. The receiver comes from the
 * order's address contact through CommUtil.addUser, and the amount from its discount value through
 * CommUtil.getCurrencyFormt. A code other than "0" shows the server message as a toast and leaves
 * both fields empty.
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

public class MsgListOrderAdapter extends RecyclerView.Adapter<MsgListOrderAdapter.ViewHolder> {
    private Context context;
    private List<Map<String, Object>> itemList;
    private OnItemClickListener onItemClickListener;

    public MsgListOrderAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public MsgListOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_list_order, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MsgListOrderAdapter.ViewHolder holder, final int position) {
        // Each value is cast to String: a value of another type throws ClassCastException, and a
        // missing key yields null.
        String content = (String) itemList.get(position).get("content");
        String date = (String) itemList.get(position).get("createDate");
        String relateId =  (String) itemList.get(position).get("relateId");

        holder.contentText.setText(content);
        holder.timeText.setText(date);
        // This label is also the rebinding key. onSuccess rebuilds "订单号：" + relateId and compares
        // it to the label, so both places must build the same text.
        holder.orderNumText.setText("订单号：" + relateId);
        // Receiver and amount are cleared so a recycled row does not show the previous order's
        // details while the request is pending.
        holder.nameText.setText("");
        holder.amountText.setText("");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured at bind time, and does nothing while no listener
                // is set.
                if (onItemClickListener != null) {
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
                // shown as a toast even for a row that now shows another order.
                if (!"0".equals(orderModel.getCode())) {
                    ToastUtils.showToast(context, orderModel.getMessage());
                    return;
                }

                // Null data leaves both fields empty, with no toast.
                if (orderModel.getData() == null) {
                    return;
                }

                // Receiver and amount are written only when the order has at least one goods
                // entry. Otherwise they stay empty.
                if (orderModel.getData().getOrderGoodsList().isEmpty()) {
                    return;
                }

                // The holder may have been rebound to another order while the request was pending.
                if (!("订单号：" + relateId).equals(holder.orderNumText.getText().toString())) {
                    return;
                }

                //赋值
                holder.nameText.setText("收货人：" + CommUtil.addUser(orderModel.getData().getAddressContact()));
                holder.amountText.setText("订单金额：" + CommUtil.getCurrencyFormt(String.valueOf(orderModel.getData().getDiscount())));
            }

            // Errors and network failures are ignored, so receiver and amount stay empty.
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
     * Holds the five row views, looked up once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public TextView orderNumText;
        public TextView amountText;
        public TextView nameText;
        public TextView timeText;

        public ViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.item_order_tv_content);
            orderNumText = itemView.findViewById(R.id.item_order_tv_order_num);
            amountText = itemView.findViewById(R.id.item_order_tv_amount);
            nameText = itemView.findViewById(R.id.item_order_tv_name);
            timeText = itemView.findViewById(R.id.item_order_tv_time);
        }
    }

}
