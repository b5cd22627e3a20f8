/*
 * Lists market goods with picture, name, supply cost and a struck-through goods amount, each row
 * read from a string-keyed map. Rows whose fullReduceId is non-zero show a label view, and their
 * names go through getSpannableString so the first line starts past that label. Taps are forwarded
 * with the bound position to an optional OnItemClickListener set by the host; with none set, a tap
 * does nothing.
 */
package com.melrirex.seller.adapter.stock;

import android.app.Activity;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.util.CommUtil;
import com.melrirex.seller.util.DisplayUtil;

import java.util.List;
import java.util.Map;

public class MarketGoodsListAdapter extends RecyclerView.Adapter<MarketGoodsListAdapter.ViewHolder> {
    private List<Map<String, Object>> itemList;
    private Activity context;
    private OnItemClickListener onItemClickListener;

    public MarketGoodsListAdapter(Activity context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    /**
     * The first line of the name is indented by a width that grows with the label text's length,
     * while later lines start at margin 0. Example: the 4-character label gives 4 * 34 + 5 + 5 =
     * 146 pixels plus dp2Px(context, 6). The span covers the whole name.
     */
    private SpannableString getSpannableString(String text, String goodsName) {
        SpannableString ss = new SpannableString(goodsName);
        //为首行添加文本时首行的缩进值
        int first = text.length() * 34 + 5 + 5 + DisplayUtil.dp2Px(context, 6);
        ss.setSpan(new LeadingMarginSpan.Standard(first, 0), 0, goodsName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        double goodsAmount = (Double) itemList.get(position).get("goodsAmount");
        // The map must hold a Long under "fullReduceId"; the (long) cast unboxes it, and 0 means
        // the row has no reduction label.
        long fullReduceId = (long) itemList.get(position).get("fullReduceId");
        double stockSupplyCost = (Double) itemList.get(position).get("stockSupplyCost");
        String goodsImg = (String) itemList.get(position).get("goodsImg");
        String goodsName = (String) itemList.get(position).get("goodsName");

        // Both branches set the label's visibility and the name, because a recycled holder may
        // still show the previous row's label.
        if (fullReduceId == 0){
            holder.label.setVisibility(View.GONE);
            holder.name.setText(goodsName);
        }else {
            holder.label.setVisibility(View.VISIBLE);
            holder.name.setText(getSpannableString("满减抵扣",goodsName));
        }
        // The supply cost is the main price; goodsAmount below is shown as the crossed-out
        // comparison price.
        holder.discount.setText("¥" + CommUtil.getCurrencyFormt(String.valueOf(stockSupplyCost)));
        // The strike-through flag is added to the paint's existing flag set.
        holder.amount.getPaint().setFlags(holder.amount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.amount.setText("¥" + CommUtil.getCurrencyFormt(String.valueOf(goodsAmount)));
        Glide.with(context).load(goodsImg).into(holder.picture);
        // position is captured at bind time, so the listener receives the index the row had when
        // it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_goods_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds the five views of one list row, looked up once per inflated layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView picture;
        public TextView amount;
        public TextView discount;
        public TextView label;
        public TextView name;

        public ViewHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.item_stock_goods_list_iv_pic);
            label = view.findViewById(R.id.item_stock_goods_list_tv_label);
            name = view.findViewById(R.id.item_stock_goods_list_tv_name);
            discount = view.findViewById(R.id.item_stock_goods_list_tv_discount);
            amount = view.findViewById(R.id.item_stock_goods_list_tv_amount);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
