/*
 * Shows goods rows, each a map keyed by field name, as cards with a picture, name, discount price,
 * stock and an on-shelf or off-shelf label. The edit button starts CommodityUpdateActivity with
 * only the goods number and expects no result. A tap on the row goes to the optional listener with
 * the bound position. Each value is read with a direct cast, so a missing key or an unexpected
 * boxed type fails while the row is being bound.
 */
package com.melrirex.seller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.activity.commodity.CommodityUpdateActivity;
import com.melrirex.seller.util.CommUtil;

import java.util.List;
import java.util.Map;

public class CommodityCategorySelectAdapter extends RecyclerView.Adapter<CommodityCategorySelectAdapter.ViewHolder> {
    /**
     * Used both for the Glide loads and to start the edit screen.
     */
    private Context context;
    /**
     * Held by reference; after the list changes, a notify call is needed before the rows show the
     * change.
     */
    private List<Map<String, Object>> itemList;
    private OnItemClickListener onItemClickListener;

    public CommodityCategorySelectAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commodity_management, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // goodsDiscount must be a Double and goodsStock an Integer. A null in either throws
        // NullPointerException on unboxing, and any other type throws ClassCastException.
        double goodsAmount = (double) itemList.get(position).get("goodsAmount");
        double goodsDiscount = (double) itemList.get(position).get("goodsDiscount");
        final String goodsNo = (String) itemList.get(position).get("goodsNo");
        String goodsImg = (String) itemList.get(position).get("goodsImg");
        String goodsName = (String) itemList.get(position).get("goodsName");
        int goodsStock = (int) itemList.get(position).get("goodsStock");
        String isShelf = (String) itemList.get(position).get("isShelf");
        
        holder.tvName.setText(goodsName);
        // String.valueOf on a double always gives a decimal form before CommUtil formats it. For
        // example, 9.0 becomes "9.0", and from 10^7 upward the form is scientific, so 10000000.0
        // becomes "1.0E7".
        holder.tvDiscount.setText("¥" + CommUtil.getCurrencyFormt(String.valueOf(goodsDiscount)));
        holder.tvStock.setText("库存：" + goodsStock);
        // isShelf must be non-null. Only "1" picks the on-shelf label, and any other value picks
        // the off-shelf label.
        if (isShelf.equals("1")) {// 已上架
            holder.ivLabel.setImageResource(R.drawable.ysj);
        } else {// 已下架
            holder.ivLabel.setImageResource(R.drawable.yxj);
        }
        Glide.with(context).load(goodsImg).into(holder.ivPic);
        holder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only goodsNo is sent, unlike the management adapters, which also pass goodsKind
                // and stockNum. startActivity is used, so no result comes back here.
                Intent intent = new Intent(context, CommodityUpdateActivity.class);
                intent.putExtra("goodsNo", goodsNo);
                context.startActivity(intent);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Fills only some of the views in item_commodity_management; the spec and kind views that
     * CommodityManagementAdapter fills keep whatever the inflated layout holds.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        ImageView ivLabel;
        TextView tvName;
        TextView tvDiscount;
        TextView tvStock;
        Button btnEdit;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.item_cm_iv_pic);
            ivLabel = itemView.findViewById(R.id.item_cm_iv_label);
            tvName = itemView.findViewById(R.id.item_cm_tv_name);
            tvDiscount = itemView.findViewById(R.id.item_cm_tv_discount);
            tvStock = itemView.findViewById(R.id.item_cm_tv_stock);
            btnEdit = itemView.findViewById(R.id.item_cm_btn_edit);
        }
    }
}
