/*
 * Shows rebate message rows, each a map holding content, createDate, relateId and shopId, and
 * fills in rebate figures from the server. Binding sets the text and clears the amount and point.
 * It then tags the amount view with the row's relateId and, if that id is present, posts a
 * one-record rebate page query for that shop and transaction. A reply is written only while the
 * amount view's tag still equals the queried id, so the tag must be set before the request starts.
 * Tapping the details view opens the balance screen, and tapping the row goes to an optional
 * listener.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrirex.seller.R;
import com.melrirex.seller.activity.account.BalanceActivity;
import com.melrirex.seller.http.BaseCallBack;
import com.melrirex.seller.http.OkHttpStoreManager;
import com.melrirex.seller.model.shop.RebateListShopModel;
import com.melrirex.seller.util.CommUtil;
import com.melrirex.seller.util.Constants;
import com.melrirex.seller.util.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MsgListRebateAdapter extends RecyclerView.Adapter<MsgListRebateAdapter.ViewHolder> {

    private Context context;
    /**
     * Read directly from the caller's list, so changes to it reach the view only after the adapter
     * is notified.
     */
    private List<Map<String, Object>> itemList;
    /**
     * Optional; while it is null, row taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public MsgListRebateAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_list_rebate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each value is cast to String, so a non-String value under these keys throws
        // ClassCastException; a missing key gives null, which setText shows as empty text.
        String content = (String) itemList.get(position).get("content");
        String createDate = (String) itemList.get(position).get("createDate");
        final String relateId = (String) itemList.get(position).get("relateId");
        final String shopId = (String) itemList.get(position).get("shopId");
        holder.tvContent.setText(content);
        holder.tvTime.setText(createDate);
        // Cleared on every bind so a recycled holder never shows the previous row's rebate while
        // the new request is pending or when it finds nothing.
        holder.tvAmount.setText("");
        holder.tvPoint.setText("");
        // The tag records which relateId this holder now shows, and the callback compares against
        // it before writing.
        holder.tvAmount.setTag(relateId);
        // Opens the balance screen with the boolean extra "msg" set to true, the same for every
        // row.
        holder.tvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BalanceActivity.class);
                intent.putExtra("msg", true);
                context.startActivity(intent);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the row's root view and the position captured when this holder was
                // bound.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(holder.itemView, position);
            }
        });
        // Rows with a null or empty relateId send no request and keep the blank amount and point.
        if (!TextUtils.isEmpty(relateId))
            requestForRebateList(holder, shopId, relateId);
    }

    /**
     * Asks for page 1 with page size 1, so only the first matching rebate record is used; transNo
     * is the row's relateId.
     */
    private void requestForRebateList(final ViewHolder holder, String shopId, final String transNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        params.put("pageSize", 1);
        Map<String, Object> data = new HashMap<>();
        data.put("providerId", Constants.PROVIDER_ID);
        data.put("shopId", shopId);
        data.put("transNo", transNo);
        OkHttpStoreManager.postJson("https://www.store-gateway.example/gateway/store-api/shop/findShopRebatePage", params, data, new BaseCallBack<RebateListShopModel>() {
            @Override
            public void onSuccess(RebateListShopModel response) {
                // A code other than "0" counts as failure, and the server message is shown as a
                // toast.
                if (!"0".equals(response.getCode())) {
                    ToastUtils.showToast(context, response.getMessage());
                    return;
                }
                // A total of zero means no rebate record matched, so the blank fields stay.
                if (response.getData().getTotal() == 0) {
                    return;
                }
                // The holder may have been bound to another message since this request was sent.
                if (!transNo.equals(holder.tvAmount.getTag())) {
                    return;
                }
                // The amount is multiplied by 0.01 before formatting; for example 100 becomes 1.0
                // and reaches the currency formatter as the string "1.0".
                holder.tvAmount.setText("返佣金额：" + CommUtil.getCurrencyFormt(String.valueOf(response.getData().getList().get(0).getAmount() * 0.01)));
                holder.tvPoint.setText("返佣点数：" + String.valueOf(response.getData().getList().get(0).getPoint()));
            }

            // Error codes, network failures and the start and finish hooks are all ignored, so the
            // fields stay blank.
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

    static class ViewHolder extends RecyclerView.ViewHolder {
        //返佣
        TextView tvName;
        TextView tvContent;
        TextView tvAmount;
        TextView tvPoint;
        TextView tvDetails;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.item_rebate_tv_content);
            tvPoint = itemView.findViewById(R.id.item_rebate_tv_point);
            tvAmount = itemView.findViewById(R.id.item_rebate_tv_amount);
            tvDetails = itemView.findViewById(R.id.item_rebate_tv_details);
            tvTime = itemView.findViewById(R.id.item_rebate_tv_time);
        }
    }
}
