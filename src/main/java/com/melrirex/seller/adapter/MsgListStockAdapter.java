/*
 * Shows stock message rows, each a map holding content, createDate and relateId, and fetches goods
 * details for each row. Binding sets the text and resets the goods name, prices, stock and picture
 * to placeholders. It then records the relateId in the holder's boundGoodsNo and sends a GET for
 * that goods number. A reply is applied only if boundGoodsNo still matches, so a holder recycled
 * for another row is not overwritten. Row taps go to an optional listener.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.melrirex.seller.model.goods.GoodsDetailsModel;
import com.melrirex.seller.util.CommUtil;
import com.melrirex.seller.util.ToastUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MsgListStockAdapter extends RecyclerView.Adapter<MsgListStockAdapter.ViewHolder> {

    private Context context;
    private List<Map<String, Object>> itemList;
    private OnItemClickListener onItemClickListener;

    public MsgListStockAdapter(Context context, List<Map<String, Object>> itemList) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_list_stock, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String content = (String) itemList.get(position).get("content");
        String createDate = (String) itemList.get(position).get("createDate");
        final String relateId = (String) itemList.get(position).get("relateId");
        holder.tvContent.setText(content);
        holder.tvTime.setText(createDate);
        // Placeholders are set before the request so a recycled holder does not keep the previous
        // row's goods while the new lookup is pending or if it fails.
        holder.tvCommodityName.setText("");
        holder.tvAmount.setText("原价：¥--");
        holder.tvDiscount.setText("¥--");
        holder.tvStock.setText("库存：--");
        // Clears the old picture; a new one is loaded only after a successful reply.
        holder.ivPic.setImageDrawable(null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(holder.itemView, position);
            }
        });
        // Runs on every bind, including when the same row is bound again after scrolling; replies
        // are not cached.
        requestForCommodityDetails(holder, relateId);
    }

    private void requestForCommodityDetails(final ViewHolder holder, final String goodsNo) {
        // Must be set before the request starts, because the callback compares its own goodsNo
        // against this field.
        holder.boundGoodsNo = goodsNo;
        OkHttpManager.get("https://www.store-gateway.example/gateway/store-platform/goods/findGoodsInfoApi?"
                + "goodsNo=" + goodsNo, new BaseCallBack<GoodsDetailsModel>() {
            @Override
            public void onSuccess(GoodsDetailsModel response) {
                // Any code other than "0" shows the server message as a toast and leaves the
                // placeholders.
                if (!"0".equals(response.getCode())) {
                    ToastUtils.showToast(context, response.getMessage());
                    return;
                }
                // A successful reply without data also leaves the placeholders.
                if (response.getData() == null) {
                    return;
                }
                // The holder may have been rebound to other goods while this request was pending.
                if (!TextUtils.equals(goodsNo, holder.boundGoodsNo)) {
                    return;
                }
                holder.tvCommodityName.setText(response.getData().getGoodsName());
                // Amount and discount are turned into strings and passed through the shared
                // currency formatter, then prefixed with the currency sign.
                holder.tvAmount.setText("原价：¥" + CommUtil.getCurrencyFormt(String.valueOf(response.getData().getGoodsAmount())));
                holder.tvDiscount.setText("¥" + CommUtil.getCurrencyFormt(String.valueOf(response.getData().getGoodsDiscount())));
                holder.tvStock.setText("库存：" + response.getData().getGoodsStock());
                // Glide loads the image URL into the picture view; the view stays cleared until
                // the load finishes.
                Glide.with(context)
                        .load(response.getData().getGoodsImg())
                        .into(holder.ivPic);
            }

            // Errors, network failures and the start and finish hooks do nothing, so the row keeps
            // its placeholders.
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
        //库存
        TextView tvName;
        TextView tvContent;
        TextView tvCommodityName;
        TextView tvDiscount;
        TextView tvAmount;
        TextView tvStock;
        TextView tvTime;
        ImageView ivPic;
        /**
         * The goods number this holder was last bound to; the details callback reads it to drop
         * replies meant for an earlier row.
         */
        String boundGoodsNo;

        ViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.item_stock_tv_content);
            tvCommodityName = itemView.findViewById(R.id.item_stock_tv_commodity_name);
            tvDiscount = itemView.findViewById(R.id.item_stock_tv_discount);
            tvAmount = itemView.findViewById(R.id.item_stock_tv_amount);
            tvStock = itemView.findViewById(R.id.item_stock_tv_stock);
            tvTime = itemView.findViewById(R.id.item_stock_tv_time);
            ivPic = itemView.findViewById(R.id.item_stock_iv_pic);
        }
    }
}
