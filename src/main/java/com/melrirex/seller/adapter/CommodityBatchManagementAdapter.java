/*
 * Binds goods rows, each a map keyed by field name, into a selectable list. Each row shows a check
 * box, picture, name, stock, price and a kind tag. The check box writes its state back into the
 * row map under "checked", so the caller reads the selection from the same list it passed in. The
 * edit button opens CommodityUpdateActivity for a result with request code 1, and a tap on the row
 * goes to the optional listener.
 */
package com.melrirex.seller.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.activity.commodity.CommodityUpdateActivity;
import com.melrirex.seller.model.enumE.GoodsKind;
import com.melrirex.seller.util.CommUtil;

import java.util.List;
import java.util.Map;

/**
 * Rows are maps keyed by field name. Each value but "checked" (absent until ticked) is read with a
 * direct cast, so a missing key throws NullPointerException on unboxing. A value of another boxed
 * type throws ClassCastException when the row is bound, for example an Integer under "goodsDiscount".
 */
public class CommodityBatchManagementAdapter extends RecyclerView.Adapter<CommodityBatchManagementAdapter.ViewHolder> {
    /**
     * Typed as Activity because the edit button calls startActivityForResult on it; it also scopes
     * the Glide loads.
     */
    private Activity context;
    /**
     * Held by reference, and the check boxes write their state into these maps; after the caller
     * changes the list it must call a notify method before the rows update.
     */
    private List<Map<String, Object>> itemList;
    private OnItemClickListener onItemClickListener;

    public CommodityBatchManagementAdapter(Activity context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    /**
     * Optional; while it is null, a tap on a row does nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commodity_batch_management, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        double goodsAmount = (double) itemList.get(position).get("goodsAmount");
        double goodsDiscount = (double) itemList.get(position).get("goodsDiscount");
        double goodsCost = (double) itemList.get(position).get("goodsCost");
        final String goodsNo = (String) itemList.get(position).get("goodsNo");
        String goodsImg = (String) itemList.get(position).get("goodsImg");
        String goodsName = (String) itemList.get(position).get("goodsName");
        final String goodsKind = (String) itemList.get(position).get("goodsKind");
        int goodsStock = (int) itemList.get(position).get("goodsStock");
        final int stockNum = (int) itemList.get(position).get("stockNum");
        
        holder.tvName.setText(goodsName);
        // A stock of 8 shows as "库存：8".
        holder.tvStock.setText(String.format("库存：%s", goodsStock));
        // goodsKind must be non-null because equals is called on it. NORMAL shows goodsDiscount
        // and hides the kind tag, while INTEGRAL shows goodsCost with a points-goods tag. For any
        // other kind, neither the price nor the tag is set here.
        if (goodsKind.equals(GoodsKind.NORMAL.name())) {
            holder.tvKind.setVisibility(View.GONE);
            holder.tvDiscount.setText(String.format("¥%s", CommUtil.getCurrencyFormt(String.valueOf(goodsDiscount))));
        } else if (goodsKind.equals(GoodsKind.INTEGRAL.name())) {
            holder.tvKind.setVisibility(View.VISIBLE);
            holder.tvDiscount.setText(String.format("¥%s", CommUtil.getCurrencyFormt(String.valueOf(goodsCost))));
            holder.tvKind.setText("积分商品");
        }
        Glide.with(context).load(goodsImg).into(holder.ivPic);
        // The check box shows and keeps the row's "checked" entry, so a reused row shows its own
        // goods' state and every checked goods stays checked while its row is off screen.
        holder.checkBox.setOnCheckedChangeListener(null);
        // Boolean.TRUE.equals treats a missing entry, null, or a non-Boolean "checked" value as
        // unchecked.
        holder.checkBox.setChecked(Boolean.TRUE.equals(itemList.get(position).get("checked")));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores a boxed Boolean in the row at the position captured when the row was
                // bound.
                itemList.get(position).put("checked", isChecked);
            }
        });
        holder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends goodsNo, goodsKind and stockNum; the reply for request code 1 arrives in
                // the hosting activity's onActivityResult.
                Intent intent = new Intent(context, CommodityUpdateActivity.class);
                intent.putExtra("goodsNo", goodsNo);
                intent.putExtra("goodsKind", goodsKind);
                intent.putExtra("stockNum", stockNum);
                context.startActivityForResult(intent, 1);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Reports the position captured at bind time together with the row view.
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
     * Looks up each view once per inflated row, so later binds only set values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        ImageView ivPic;
        ImageView ivLabel;
        TextView tvName;
        TextView tvDiscount;
        TextView tvKind;
        TextView tvStock;
        Button btnEdit;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.item_bm_checkbox_select);
            ivPic = itemView.findViewById(R.id.item_bm_iv_pic);
            ivLabel = itemView.findViewById(R.id.item_bm_iv_label);
            tvName = itemView.findViewById(R.id.item_bm_tv_name);
            tvDiscount = itemView.findViewById(R.id.item_bm_tv_discount);
            tvKind = itemView.findViewById(R.id.item_bm_tv_kind);
            tvStock = itemView.findViewById(R.id.item_bm_tv_stock);
            btnEdit = itemView.findViewById(R.id.item_bm_btn_edit);
        }
    }
}
