/*
 * Binds stock message rows, showing each message's content and time at once and then loading the
 * related goods' name, prices, stock and picture with a GET per row. onBindViewHolder records the
 * row's relateId in the holder's boundRelateId, resets every goods view to a placeholder, and
 * calls requestForCommodityDetails. That callback writes only if boundRelateId still equals the id
 * it asked for, so late responses meant for a recycled holder are discarded. Row taps go to the
 * listener set through setOnItemClickListener.
 */
package com.melrirex.seller.adapter.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.http.BaseCallBack;
import com.melrirex.seller.http.OkHttpManager;
import com.melrirex.seller.model.goods.GoodsDetailsModel;
import com.melrirex.seller.util.CommUtil;
import com.melrirex.seller.util.ToastUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MsgListStockAdapter extends RecyclerView.Adapter<MsgListStockAdapter.ViewHolder> {

    private Context context;
    private List<Map<String,Object>> itemList;

    public MsgListStockAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context=context;
        this.itemList=itemList;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public TextView commodityNameText;
        public TextView discountText;
        public TextView amountText;
        public TextView stockText;
        public TextView timeText;

        public ImageView picImage;
        /**
         * The id of the goods this holder was last bound to; it is the only state a pending
         * request checks to decide whether its response still applies.
         */
        public String boundRelateId;
        public ViewHolder(View view) {
            super(view);
            contentText = (TextView) view.findViewById(R.id.item_stock_tv_content);
            commodityNameText = (TextView) view.findViewById(R.id.item_stock_tv_commodity_name);
            discountText = (TextView) view.findViewById(R.id.item_stock_tv_discount);
            amountText = (TextView) view.findViewById(R.id.item_stock_tv_amount);
            stockText = (TextView) view.findViewById(R.id.item_stock_tv_stock);
            timeText = (TextView) view.findViewById(R.id.item_stock_tv_time);
            picImage = (ImageView) view.findViewById(R.id.item_stock_iv_pic);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_list_stock, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        String content = (String) itemList.get(position).get("content");
        String createDate = (String) itemList.get(position).get("createDate");
        final String relateId = (String) itemList.get(position).get("relateId");

        holder.boundRelateId = relateId;
        holder.contentText.setText(content);
        holder.timeText.setText(createDate);
        // The placeholders overwrite values left by the previous row this holder showed, and they
        // remain if the request fails or returns no data.
        holder.commodityNameText.setText("");
        holder.amountText.setText("原价：¥--");
        holder.discountText.setText("¥--");
        holder.stockText.setText("库存：--");
        // Clearing the image stops a recycled holder from showing the previous goods' picture
        // until Glide loads the new one.
        holder.picImage.setImageDrawable(null);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });

        // The request is issued on every bind, so scrolling back to a row fetches its details
        // again.
        requestForCommodityDetails(holder, relateId);    //获取商品详情
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * 获取商品详情
     */
    private void requestForCommodityDetails(final ViewHolder holder, final String relateId) {
        // The goods number is appended to the query string as it is.
        String url = "goods/findGoodsInfoApi?goodsNo=" + relateId;

        OkHttpManager.get("https://www.shop-api.example/gateway/store-platform/" + url, new BaseCallBack<GoodsDetailsModel>() {
            @Override
            public void onSuccess(GoodsDetailsModel data) {
                // A code other than "0" shows the server's message as a toast and leaves the
                // placeholders in place.
                if (!"0".equals(data.getCode())) {
                    ToastUtils.showToast(context, data.getMessage());
                    return;
                }
                if (data.getData() == null) {
                    return;
                }
                // The holder may have been rebound to other goods while this response was pending.
                if (relateId == null ? holder.boundRelateId != null : !relateId.equals(holder.boundRelateId)) {
                    return;
                }

                holder.commodityNameText.setText(data.getData().getGoodsName());
                // Amount and discount go through String.valueOf and CommUtil.getCurrencyFormt and
                // are prefixed with ¥; stock is appended without formatting.
                holder.amountText.setText("原价：¥" + CommUtil.getCurrencyFormt(String.valueOf(data.getData().getGoodsAmount())));
                holder.discountText.setText("¥" + CommUtil.getCurrencyFormt(String.valueOf(data.getData().getGoodsDiscount())));
                holder.stockText.setText("库存：" + data.getData().getGoodsStock());

                // The image loads asynchronously into picImage; the relateId check above runs
                // before the load starts, not when it completes.
                Glide.with(context).load(data.getData().getGoodsImg()).into(holder.picImage);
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
