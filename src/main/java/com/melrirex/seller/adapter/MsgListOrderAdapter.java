/*
 * Shows order messages. Each row map supplies content, createDate and relateId, and relateId is
 * shown as the order number and used to fetch the order details. The details reply fills a
 * consignee line and an order amount line. Before each request, requestForOrderDetails stores the
 * order number as the row view's tag and blanks both lines. The callback writes only if the tag
 * still equals the number it was sent for.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

    private OnItemClickListener onItemClickListener = null;

    public MsgListOrderAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //创建ViewHolder
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_list_order, parent, false);
        return new ViewHolder(itemView);
    }

    //绑定ViewHolder
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        String content = (String) itemList.get(position).get("content");
        String createDate = (String) itemList.get(position).get("createDate");
        String relateId = (String) itemList.get(position).get("relateId");

        holder.tvContent.setText(content);
        holder.tvTime.setText(createDate);
        holder.tvOrderNum.setText("订单号：" + relateId);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The position passed is the one captured when this row was bound.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });

        requestForOrderDetails(holder, relateId);
    }

    private void requestForOrderDetails(final ViewHolder holder, final String orderNo) {
        // The tag holds the order number of the latest binding. Because it is compared with
        // equals, a late reply for an earlier binding of the same order is still accepted, and it
        // writes the same data.
        holder.itemView.setTag(orderNo);
        holder.tvName.setText("");
        holder.tvAmount.setText("");
        OkHttpManager.get("http://www.shopgateway.example/gateway/store-platform/order/findOrderInfoApi?orderNo=" + Uri.encode(orderNo), new BaseCallBack<OrderDetailsModel>() {
            @Override
            public void onSuccess(OrderDetailsModel response) {
                // The comparison handles null: with a null orderNo, the reply applies only while
                // the tag is still null. This check runs before the code check, so a holder that
                // has moved to another order neither shows stale data nor toasts a stale error.
                if (orderNo == null ? holder.itemView.getTag() != null : !orderNo.equals(holder.itemView.getTag())) {
                    return;
                }
                if (!"0".equals(response.getCode())) {
                    ToastUtils.showToast(context, response.getMessage());
                    return;
                }
                // Null data and an empty goods list both leave the two lines blank.
                if (response.getData() == null) {
                    return;
                }
                if (response.getData().getOrderGoodsList().isEmpty()) {
                    return;
                } else {
                    // The consignee comes from the address contact, passed through
                    // CommUtil.addUser. The amount shown is the order's discount value, formatted
                    // by CommUtil.getCurrencyFormt.
                    holder.tvName.setText("收货人：" + CommUtil.addUser(response.getData().getAddressContact()));
                    holder.tvAmount.setText("订单金额：" + CommUtil.getCurrencyFormt(String.valueOf(response.getData().getDiscount())));
                }
            }

            // Error statuses and network failures are ignored, so both lines stay blank.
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

    //获取条目个数
    @Override
    public int getItemCount() {
        return itemList.size();
    }

    //管理条目中的组件
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvContent, tvName, tvOrderNum, tvAmount, tvTime;

        ViewHolder(View itemView) {
            super(itemView);

            tvContent = itemView.findViewById(R.id.item_order_tv_content);
            tvName = itemView.findViewById(R.id.item_order_tv_name);
            tvOrderNum = itemView.findViewById(R.id.item_order_tv_order_num);
            tvAmount = itemView.findViewById(R.id.item_order_tv_amount);
            tvTime = itemView.findViewById(R.id.item_order_tv_time);
        }
    }
}
