/*
 * Binds a list of rebate customer records to RecyclerView rows, each showing a phone number, an
 * amount and a creation date. The adapter also acts as the callback for a SeckillDetailsImple it
 * creates in its constructor, so request results come back to getData here. Row clicks are
 * forwarded to an optional OnItemClickListener with the position captured when the row was bound.
 */
package com.melrirex.seller.adapter.rebate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.rebate.ShareRebateCustomerPageModel;
import com.melrirex.seller.model.seckill.SeckillDetailsModel;
import com.melrirex.seller.presenter.seckill.details.SeckillDetailsImple;
import com.melrirex.seller.presenter.seckill.details.SeckillDetailsListener;
import com.melrirex.seller.util.CommUtil;
import com.melrirex.seller.util.ToastUtils;

import java.util.List;

/**
 * Implements SeckillDetailsListener so it can be handed to SeckillDetailsImple as the receiver of
 * request callbacks.
 */
public class ShareRebateCustomerPageAdapter extends RecyclerView.Adapter<ShareRebateCustomerPageAdapter.ViewHolder> implements SeckillDetailsListener {
    private Context context;
    /**
     * The caller's list is stored by reference, so any change the caller makes to it shows up in
     * rows only after the adapter is notified.
     */
    private List<ShareRebateCustomerPageModel.Data.X> itemList;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView amountView, phoneView, timeView;

        public ViewHolder(View itemView) {
            super(itemView);
            amountView = itemView.findViewById(R.id.item_share_rebate_customer_page_tv_amount);
            phoneView = itemView.findViewById(R.id.item_share_rebate_customer_page_tv_phone);
            timeView = itemView.findViewById(R.id.item_share_rebate_customer_page_tv_time);
        }
    }

    public ShareRebateCustomerPageAdapter(Context context, List<ShareRebateCustomerPageModel.Data.X> itemList) {
        this.context = context;
        this.itemList = itemList;
        // Passing this registers the adapter as the listener, so getData and the request hooks
        // below receive the results.
        seckillDetailsImple = new SeckillDetailsImple(context, this);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_rebate_customer_page, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Each bind reads the record at the adapter position; getItemCount keeps that position
        // within the list.
        String phone = itemList.get(position).getPhone();
        String createDate = itemList.get(position).getCreateDate();
        int buyPrice = itemList.get(position).getAmount();
        viewHolder.phoneView.setText(CommUtil.addBarToMobile(phone));
        // The amount is an int in hundredths of a currency unit, so it is scaled by 0.01 before
        // formatting, e.g. 1250 becomes 12.5 and its string form is what getCurrencyFormt
        // receives.
        viewHolder.amountView.setText("￥" + CommUtil.getCurrencyFormt(String.valueOf(buyPrice*0.01)));
        viewHolder.timeView.setText(createDate);
        // The lambda captures the position at bind time and replaces any listener left on a
        // recycled row.
        viewHolder.itemView.setOnClickListener(e -> dispatchItemClick(viewHolder, position, e));
    }

    /**
     * Clicks are dropped silently while no listener is set.
     */
    private void dispatchItemClick(ViewHolder viewHolder, int position, View itemView) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(viewHolder.itemView, position);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    //region 秒杀详情
    private SeckillDetailsImple seckillDetailsImple;

    /**
     * Sends goodsId and goodsType through the presenter; its reply arrives in getData.
     */
    private void requestForDetails(String goodsId,String goodsType) {
        seckillDetailsImple.seckillDetails(goodsId,goodsType);
    }

    @Override
    public void getData(SeckillDetailsModel seckillDetailsModel) {
        // Any code other than "0" shows the server message as a toast and stops; a "0" reply
        // currently leads to no further action.
        if (!"0".equals(seckillDetailsModel.getCode())) {
            ToastUtils.showToast(context, seckillDetailsModel.getMessage());
            return;
        }
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestFinish() {

    }

    @Override
    public void showError(String errorMsg) {

    }
    //endregion

    //region 刷新
    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener onRefreshListener;

    /**
     * Stores the callback; a later call replaces the earlier one.
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

}
