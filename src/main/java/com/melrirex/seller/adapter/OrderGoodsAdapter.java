/*
 * Lists the goods of an order, reading each row's map for name, image, spec, discount price and
 * quantity, and filling the item_order_goods layout. Glide loads the image from the row's URL, the
 * shared currency formatter formats the price, and row taps go to an optional listener.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.util.CommUtil;

import java.util.List;
import java.util.Map;

public class OrderGoodsAdapter extends RecyclerView.Adapter<OrderGoodsAdapter.ViewHolder> {

    private Context context;
    private List<Map<String, Object>> itemList;
    private OnItemClickListener onItemClickListener;

    public OrderGoodsAdapter(Context context, List<Map<String, Object>> itemList) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String orderNo = (String) itemList.get(position).get("orderNo");
        // These casts unbox directly, so goodsDiscount must hold a Double and goodsNum an Integer.
        // Any other type throws ClassCastException, and a missing key throws NullPointerException.
        double goodsDiscount = (double) itemList.get(position).get("goodsDiscount");
        int goodsNum = (int) itemList.get(position).get("goodsNum");
        String goodsName = (String) itemList.get(position).get("goodsName");
        String goodsImage = (String) itemList.get(position).get("goodsImage");
        String goodsSpec = (String) itemList.get(position).get("goodsSpec");
        holder.tvName.setText(goodsName);
        // A quantity of 3 is shown as "x3".
        holder.tvNum.setText(String.format("x%s", goodsNum));
        // A null or empty spec shows the fallback label instead of a blank value.
        if(!TextUtils.isEmpty(goodsSpec)){
            holder.tvSpec.setText("规格：" + goodsSpec);
        }else{
            holder.tvSpec.setText("规格：无");
        }
        // The price is converted with String.valueOf before formatting (12.5 becomes "12.5"), and
        // the result is prefixed with the currency sign.
        holder.tvDiscount.setText(String.format("¥%s", CommUtil.getCurrencyFormt(String.valueOf(goodsDiscount))));
        // The image is reloaded on every bind so a recycled holder shows this row's picture.
        Glide.with(context).load(goodsImage).into(holder.ivPic);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored when no listener is set; the reported position is the one captured at
                // bind time.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(holder.itemView, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the caller's list, so the adapter must be notified after that list
        // changes.
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName;
        TextView tvSpec;
        TextView tvDiscount;
        TextView tvNum;

        ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.item_order_goods_iv_pic);
            tvName = itemView.findViewById(R.id.item_order_goods_tv_name);
            tvSpec = itemView.findViewById(R.id.item_order_goods_tv_spec);
            tvDiscount = itemView.findViewById(R.id.item_order_goods_tv_discount);
            tvNum = itemView.findViewById(R.id.item_order_goods_tv_num);
        }
    }
}
