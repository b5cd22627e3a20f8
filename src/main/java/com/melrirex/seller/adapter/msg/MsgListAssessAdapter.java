/*
 * Shows assessment messages from a list of maps, one row per map, read through the keys "content",
 * "createDate" and "relateId". Each bind clears the row's detail views, tags the row with relateId
 * and starts two GET requests through OkHttpManager. One request fetches the assessment detail,
 * which fills the user name, text and star rating. The other fetches the order detail, which fills
 * the goods name and image. Both callbacks check the row's tag before writing, so a reply for a
 * row that has since been rebound is dropped. A code other than "0" shows the server message as a
 * toast, and a failure leaves the cleared values in place.
 */
package com.melrirex.seller.adapter.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
    private OnItemClickListener onItemClickListener;

    public MsgListAssessAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public MsgListAssessAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_list_assess, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MsgListAssessAdapter.ViewHolder holder, final int position) {
        // Each value is cast to String: a value of another type throws ClassCastException, and a
        // missing key yields null.
        String content = (String) itemList.get(position).get("content");
        String date = (String) itemList.get(position).get("createDate");
        String relateId =  (String) itemList.get(position).get("relateId");

        holder.contentText.setText(content);
        holder.timeText.setText(date);
        // The tag records which relateId this holder currently shows, and both callbacks compare
        // against it before writing.
        holder.itemView.setTag(relateId);
        // Clears the fields a recycled row may still hold from its previous item, so old details
        // do not show while the new requests are pending or after they fail.
        holder.nameText.setText("");
        holder.discountText.setText("");
        holder.ratingBar.setStar(0f);
        holder.commodityNameText.setText("");
        holder.picImage.setImageDrawable(null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The position is the one captured when the row was bound.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });

        //获取评价详情
        requestForAssessDetails(holder, relateId);

        //获取订单详情
        requestForOrderDetails(holder, relateId);
    }

    //获取评价详情
    private void requestForAssessDetails(final ViewHolder holder, final String relateId) {
        // relateId is appended unencoded as the orderNo parameter; the order request below sends
        // the same value.
        String url = "https://www.seller-api.example/gateway/store-platform/assess/findInfoApi?orderNo=" + relateId;

        OkHttpManager.get(url, new BaseCallBack<EvaluateDetailsModel>() {
            @Override
            public void onSuccess(EvaluateDetailsModel evaluateModel) {
                // The comparison is by reference. The reply goes on only while the tag is still
                // the same String object that was set when this request was started, which holds
                // until the holder is bound to a different value.
                if (holder.itemView.getTag() != relateId) {
                    return;
                }
                // Any code other than "0" is treated as a server error: its message is shown as a
                // toast and the row keeps its cleared values.
                if (!"0".equals(evaluateModel.getCode())) {
                    ToastUtils.showToast(context, evaluateModel.getMessage());
                    return;
                }

                // Only the first assessment in the list is used, and an empty list leaves the row
                // cleared.
                if (evaluateModel.getData().isEmpty()) {
                    return;
                }

                //赋值
                holder.nameText.setText(CommUtil.addUser(evaluateModel.getData().get(0).getUsername()));
                holder.discountText.setText(evaluateModel.getData().get(0).getContent());
                // The goods assessment value goes through Float.valueOf to set the star count on
                // the custom RatingBar.
                holder.ratingBar.setStar(Float.valueOf(evaluateModel.getData().get(0).getGoodsAssess()));
            }

            // Errors, network failures and start or finish events are ignored, so the row stays in
            // its cleared state.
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

    //获取订单详情
    private void requestForOrderDetails(final ViewHolder holder, final String relateId) {
        String url = "https://www.seller-api.example/gateway/store-platform/order/findOrderInfoApi?orderNo=" + relateId;

        OkHttpManager.get(url, new BaseCallBack<OrderDetailsModel>() {
            @Override
            public void onSuccess(OrderDetailsModel orderModel) {
                // Uses the same rebinding check as the assessment reply, against the tag set in
                // onBindViewHolder.
                if (holder.itemView.getTag() != relateId) {
                    return;
                }
                if (!"0".equals(orderModel.getCode())) {
                    ToastUtils.showToast(context, orderModel.getMessage());
                    return;
                }

                // Needs non-null data with at least one goods entry, and only the first entry's
                // name and image are shown.
                if (orderModel.getData() == null || orderModel.getData().getOrderGoodsList().isEmpty()) {
                    return;
                }

                //赋值
                holder.commodityNameText.setText(orderModel.getData().getOrderGoodsList().get(0).getGoodsName());
                // Glide loads the image asynchronously into picImage, using the constructor's
                // context to scope the request.
                Glide.with(context)
                        .load(orderModel.getData().getOrderGoodsList().get(0).getGoodsImage())
                        .into(holder.picImage);
            }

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
        // The row count comes straight from the map list passed to the constructor.
        return itemList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Holds the seven row views, found once per inflated row and reset or filled on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public ImageView picImage;
        public TextView commodityNameText;
        public RatingBar ratingBar;
        public TextView discountText;
        public TextView nameText;
        public TextView timeText;

        public ViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.item_assess_tv_content);
            commodityNameText = itemView.findViewById(R.id.item_assess_tv_commodity_name);
            discountText = itemView.findViewById(R.id.item_assess_tv_discount);
            ratingBar = itemView.findViewById(R.id.item_assess_rating_bar);
            nameText = itemView.findViewById(R.id.item_assess_tv_name);
            timeText = itemView.findViewById(R.id.item_assess_tv_time);
            picImage = itemView.findViewById(R.id.item_assess_iv_pic);
        }
    }

}
