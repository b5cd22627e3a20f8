/*
 * Lists goods to pick for a seckill activity from maps, showing name, "goodsDiscount" price,
 * "stockOldGoods" stock and picture. The checkbox stores its state in the row's own map, so the
 * state survives recycling, is read back on every bind, and is what getItem scans for. A checkbox
 * tap and a tap elsewhere on the row go to two separate listeners, and either may be left unset.
 */
package com.melrirex.seller.adapter.seckill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 秒杀选择商品: the "check" value of each row holds its selection.
 */
public class SeckillGoodsSelectAdapter extends RecyclerView.Adapter<SeckillGoodsSelectAdapter.ViewHolder> {
    private Context context;
    private List<Map<String, Object>> itemList;
    private OnItemClickListener onItemClickListener;
    private OnItemSelectListener onItemSelectListener;

    public SeckillGoodsSelectAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemSelectListener {
        void onItemSelectClick(View view, int position, boolean check);
    }

    /**
     * Positions of the selected rows.
     */
    public List<Integer> getItem() {
        // Scans every row, bound or not, and returns positions in ascending order.
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < itemList.size(); i++) {
            // Only Boolean true counts; a missing or false "check" is unselected. Example: values
            // [true, absent, false, true] give [0, 3].
            if (Boolean.TRUE.equals(itemList.get(i).get("check"))) list.add(i);
        }
        return list;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName;
        TextView tvPrice;
        TextView tvStock;
        CheckBox checkBox;

        ViewHolder(View view) {
            super(view);
            ivPic = view.findViewById(R.id.item_seckill_goods_select_iv_pic);
            tvName = view.findViewById(R.id.item_seckill_goods_select_tv_name);
            tvPrice = view.findViewById(R.id.item_seckill_goods_select_tv_price);
            tvStock = view.findViewById(R.id.item_seckill_goods_select_tv_stock);
            checkBox = view.findViewById(R.id.item_seckill_goods_select_checkbox);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_seckill_goods_select, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Map<String, Object> item = itemList.get(position);
        holder.tvName.setText((String) item.get("goodsName"));
        holder.tvPrice.setText("¥" + item.get("goodsDiscount"));
        holder.tvStock.setText("库存：" + item.get("stockOldGoods"));
        Glide.with(context).load((String) item.get("goodsImg")).into(holder.ivPic);
        // Set on every bind, so a recycled checkbox shows this row's state; rows never tapped show
        // unchecked.
        holder.checkBox.setChecked(Boolean.TRUE.equals(item.get("check")));
        // A click listener rather than a checked-change listener, so setChecked during binding
        // never writes into a map; only user taps do.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox toggles before its click listener runs, so this is the new state.
                boolean check = holder.checkBox.isChecked();
                // Written into the map object held in itemList, so the host's list and getItem see
                // it.
                item.put("check", check);
                if (onItemSelectListener != null) {
                    onItemSelectListener.onItemSelectClick(holder.itemView, holder.getAdapterPosition(), check);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Taps on the checkbox are handled by its own listener; this one receives taps
                    // on the rest of the row.
                    onItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
