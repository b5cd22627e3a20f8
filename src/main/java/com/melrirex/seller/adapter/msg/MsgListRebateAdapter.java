/*
 * Binds rebate message rows from a list of string-keyed maps into an inflated row layout. Each row
 * shows its message content and time at once, then fills in rebate amount and point from a
 * separate POST per row. onBindViewHolder resets the amount and point views, stores the row's
 * relateId as the tag of amountText, and calls requestForRebateList. That callback writes its
 * results only if the tag still matches, so a recycled holder never shows another row's figures.
 * Row taps go to the listener set through setOnItemClickListener, and the details link opens
 * BalanceActivity.
 */
package com.melrirex.seller.adapter.msg;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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
     * Rows are read by the keys "content", "createDate", "relateId" and "shopId", each cast to
     * String, so a non-String value under any of them throws ClassCastException on bind.
     */
    private List<Map<String,Object>> itemList;

    public MsgListRebateAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context=context;
        this.itemList=itemList;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    /**
     * Optional; while it is null, row taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public TextView pointText;
        public TextView amountText;
        public TextView detailsText;
        public TextView timeText;

        public ViewHolder(View view) {
            super(view);
            contentText = (TextView) view.findViewById(R.id.item_rebate_tv_content);
            pointText = (TextView) view.findViewById(R.id.item_rebate_tv_point);
            amountText = (TextView) view.findViewById(R.id.item_rebate_tv_amount);
            detailsText = (TextView) view.findViewById(R.id.item_rebate_tv_details);
            timeText = (TextView) view.findViewById(R.id.item_rebate_tv_time);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_list_rebate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        String content = (String) itemList.get(position).get("content");
        String createDate = (String) itemList.get(position).get("createDate");
        String relateId = (String) itemList.get(position).get("relateId");
        String shopId = (String) itemList.get(position).get("shopId");  //店铺ID

        holder.contentText.setText(content);
        holder.timeText.setText(createDate);

        holder.detailsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts BalanceActivity with only the boolean extra "msg" set to true, so none of
                // the row's ids are passed along.
                Intent it = new Intent(context, BalanceActivity.class);
                it.putExtra("msg", true);
                context.startActivity(it);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null) {
                    // The position reported is the one captured when this holder was last bound.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });

        // Rows with a null or empty relateId make no request, so their amount and point views stay
        // empty.
        holder.amountText.setText("");
        holder.pointText.setText("");
        // The tag records which transaction this holder currently shows; requestForRebateList's
        // callback compares against it before writing anything.
        holder.amountText.setTag(relateId);
        if(!TextUtils.isEmpty(relateId)){
            requestForRebateList(holder, shopId, relateId);  //获取返佣列表
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * 获取返佣列表
     */
    private void requestForRebateList(final ViewHolder holder, final String shopId, final String transNo) {
        Map<String, Object> urlParam = new HashMap<>();
        // Page 1 with a page size of 1 asks only for the first rebate record of this transaction,
        // which is the record read with get(0) below.
        urlParam.put("pageNo", 1);
        urlParam.put("pageSize", 1);

        Map<String, Object> param = new HashMap<>();
        param.put("providerId", Constants.PROVIDER_ID);
        param.put("shopId", shopId);
        param.put("transNo", transNo);

        OkHttpStoreManager.postJson("https://www.shop-api.example/gateway/store-api/shop/findShopRebatePage", urlParam, param, new BaseCallBack<RebateListShopModel>() {
            @Override
            public void onSuccess(RebateListShopModel data) {
                // Any code other than "0" is shown to the user as a toast with the server's
                // message, and the amount and point views stay blank.
                if (!"0".equals(data.getCode())) {
                    ToastUtils.showToast(context, data.getMessage());
                    return;
                }
                if (data.getData().getTotal() == 0) {   //分页合计-条数为0
                    return;
                }
                // The response is dropped when the holder has since been rebound to another
                // relateId, because binding replaces the tag.
                if (!transNo.equals(holder.amountText.getTag())) {
                    return;
                }

                // The amount is scaled by 0.01 before formatting, so an amount of 100 becomes
                // "1.0" and is then passed to CommUtil.getCurrencyFormt; the point is shown
                // unformatted.
                holder.amountText.setText("返佣金额：" + CommUtil.getCurrencyFormt(String.valueOf(data.getData().getList().get(0).getAmount() * 0.01)));
                holder.pointText.setText("返佣点数：" + String.valueOf(data.getData().getList().get(0).getPoint()));
            }

            @Override
            public void onError(int code) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

}
