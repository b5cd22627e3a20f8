/*
 * Shows evaluation messages. Each row map supplies content, createDate and relateId, and relateId
 * is used as an order number for two independent gateway requests: one for the evaluation details
 * and one for the order details. onBindViewHolder first blanks every field those requests fill,
 * then stores the order number on the holder and fires both requests. Each callback writes into
 * the holder only if the holder still carries the same order number. The evaluation reply fills
 * the reviewer name, review text and stars, and the order reply fills the first goods line's name
 * and image.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.http.BaseCallBack;
import com.melrirex.seller.http.OkHttpManager;
import com.melrirex.seller.model.evaluate.EvaluateDetailsModel;
import com.melrirex.seller.model.order.OrderDetailsModel;
import com.melrirex.seller.util.CommUtil;
import com.melrirex.seller.util.ToastUtils;
import com.melrirex.seller.view.RatingBar;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MsgListAssessAdapter extends RecyclerView.Adapter<MsgListAssessAdapter.ViewHolder> {

    private Context context;

    private List<Map<String, Object>> itemList;

    private OnItemClickListener onItemClickListener = null;

    public MsgListAssessAdapter(Context context, List<Map<String, Object>> itemList) {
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
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_list_assess, parent, false);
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
        // This marks which message the holder currently shows. Both callbacks compare against it
        // to drop replies that arrive after the holder was rebound.
        holder.orderNo = relateId;
        // These fields are cleared before the requests so a recycled holder does not show the
        // previous row's reviewer, review, stars or goods. They stay blank if a request fails or
        // returns no data.
        holder.tvName.setText("");
        holder.tvDiscount.setText("");
        holder.ratingBar.setStar(0f);
        holder.tvCommodityName.setText("");
        // Clearing through Glide also cancels any image load still pending from this view's
        // previous binding.
        Glide.with(context).clear(holder.ivPic);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });

        requestForAssessDetails(holder, relateId);
        requestForOrderDetails(holder, relateId);
    }

    private void requestForAssessDetails(final ViewHolder holder, final String orderNo) {
        OkHttpManager.get("http://www.shopgateway.example/gateway/store-platform/assess/findInfoApi?orderNo=" + Uri.encode(orderNo), new BaseCallBack<EvaluateDetailsModel>() {
            @Override
            public void onSuccess(EvaluateDetailsModel response) {
                // The code check runs before the rebinding check, so a code other than "0" shows
                // the server message even when the holder now displays another message.
                if (!"0".equals(response.getCode())) {
                    ToastUtils.showToast(context, response.getMessage());
                    return;
                }
                // Example: a holder bound to order A is scrolled off and rebound to order B before
                // A's reply arrives. holder.orderNo is then B, so A's data is discarded.
                if (!TextUtils.equals(orderNo, holder.orderNo)) {
                    return;
                }
                // Only the first evaluation in the returned list is shown. An empty list leaves
                // the blanked fields as they are.
                if (response.getData().isEmpty()) {
                    return;
                } else {
                    holder.tvName.setText(CommUtil.addUser(response.getData().get(0).getUsername()));
                    holder.tvDiscount.setText(response.getData().get(0).getContent());
                    // Float.valueOf converts goodsAssess into the star count given to the custom
                    // RatingBar.
                    holder.ratingBar.setStar(Float.valueOf(response.getData().get(0).getGoodsAssess()));
                }
            }

            // Error statuses, network failures and start or finish events are ignored, leaving the
            // fields blank.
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

    private void requestForOrderDetails(final ViewHolder holder, final String orderNo) {
        OkHttpManager.get("http://www.shopgateway.example/gateway/store-platform/order/findOrderInfoApi?orderNo=" + Uri.encode(orderNo), new BaseCallBack<OrderDetailsModel>() {
            @Override
            public void onSuccess(OrderDetailsModel response) {
                if (!"0".equals(response.getCode())) {
                    ToastUtils.showToast(context, response.getMessage());
                    return;
                }
                if (!TextUtils.equals(orderNo, holder.orderNo)) {
                    return;
                }
                // The first goods line supplies the displayed name and image; any further lines
                // are ignored.
                if (response.getData().getOrderGoodsList().isEmpty()) {
                    return;
                } else {
                    holder.tvCommodityName.setText(response.getData().getOrderGoodsList().get(0).getGoodsName());
                    Glide.with(context).load(response.getData().getOrderGoodsList().get(0).getGoodsImage()).into(holder.ivPic);
                }
            }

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

        private TextView tvContent, tvName, tvTime, tvCommodityName, tvDiscount;

        private ImageView ivPic;

        private RatingBar ratingBar;

        private String orderNo;

        ViewHolder(View itemView) {
            super(itemView);

            tvContent = itemView.findViewById(R.id.item_assess_tv_content);
            tvCommodityName = itemView.findViewById(R.id.item_assess_tv_commodity_name);
            tvDiscount = itemView.findViewById(R.id.item_assess_tv_discount);
            ratingBar = itemView.findViewById(R.id.item_assess_rating_bar);
            tvName = itemView.findViewById(R.id.item_assess_tv_name);
            tvTime = itemView.findViewById(R.id.item_assess_tv_time);

            ivPic = itemView.findViewById(R.id.item_assess_iv_pic);
        }
    }
}
