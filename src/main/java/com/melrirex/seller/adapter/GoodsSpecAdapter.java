package com.melrirex.seller.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.melrirex.seller.R;
import com.melrirex.seller.activity.commodity.CommodityAddActivity;
import com.melrirex.seller.model.goods.GoodsSpecVo;
import com.melrirex.seller.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Edits spec rows of the list shared with CommodityAddActivity. Edited text of the rows on hand is
 * copied into the list only when the activity submits; a delete removes the entry at once.
 */
public class GoodsSpecAdapter extends RecyclerView.Adapter<GoodsSpecAdapter.ViewHolder> {
    private CommodityAddActivity context;
    private List<GoodsSpecVo> itemList;
    private OnItemClickListener onItemClickListener;
    private OnRefreshListener onRefreshListener;
    private final Map<ViewHolder, CommodityAddActivity.OnSubmitListener> submitListeners = new HashMap<>();
    /** Rows that passed their checks and were written in the current submit. */
    private int savedRows;


    public GoodsSpecAdapter(CommodityAddActivity context, List<GoodsSpecVo> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    //define interface
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnRefreshListener {
        void onRefresh(List<GoodsSpecVo> itemList, boolean isEdit);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_spec, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String goodsSpecName = itemList.get(position).getGoodsSpecName();
        double goodsSpecAmount = itemList.get(position).getGoodsSpecAmount();
        double goodsSpecDiscount = itemList.get(position).getGoodsSpecDiscount();
        int goodsSpecStock = itemList.get(position).getGoodsSpecStock();

        holder.etName.setText(goodsSpecName);
        holder.etAmount.setText(String.valueOf(goodsSpecAmount));
        holder.etDiscount.setText(String.valueOf(goodsSpecDiscount));
        holder.etStock.setText(String.valueOf(goodsSpecStock));

        // Each holder showing a row keeps its own submit listener, replaced when it is bound again.
        // The listener reads this holder's fields and writes to the item at this bind's position.
        submitListeners.put(holder, new CommodityAddActivity.OnSubmitListener() {
            @Override
            public void onSubmit() {

                String name = holder.etName.getText().toString().trim();
                String amount = holder.etAmount.getText().toString().trim();
                String discount = holder.etDiscount.getText().toString().trim();
                String stock = holder.etStock.getText().toString().trim();

                // Checks go in field order and stop at the first empty field with a toast. Nothing
                // is written to the item unless all four fields are non-empty.
                if (name.equals("")) {
                    ToastUtils.showToast(context, "请输入规格名");
                    return;
                }
                if (amount.equals("")) {
                    ToastUtils.showToast(context, "请输入原价");
                    return;
                }
                if (discount.equals("")) {
                    ToastUtils.showToast(context, "请输入折扣价");
                    return;
                }
                if (stock.equals("")) {
                    ToastUtils.showToast(context, "请输入库存");
                    return;
                }

                // Non-numeric text, such as a lone ".", stops with a toast before anything is written.
                try {
                    Double.parseDouble(amount);
                    Double.parseDouble(discount);
                    Integer.parseInt(stock);
                } catch (NumberFormatException e) {
                    ToastUtils.showToast(context, "请填写完整的规格信息");
                    return;
                }
                itemList.get(position).setGoodsSpecName(name);
                itemList.get(position).setGoodsSpecAmount(Double.parseDouble(amount));
                itemList.get(position).setGoodsSpecDiscount(Double.parseDouble(discount));
                itemList.get(position).setGoodsSpecStock(Integer.parseInt(stock));
                savedRows++;

            }
        });
        // The activity's one submit listener runs every row's listener.
        context.setOnSubmitListener(new CommodityAddActivity.OnSubmitListener() {
            @Override
            public void onSubmit() {
                savedRows = 0;
                for (CommodityAddActivity.OnSubmitListener listener : submitListeners.values()) {
                    listener.onSubmit();
                }
                // true marks an edit, sent once and only when every row passed its checks.
                // onRefreshListener must be set before submit, since it is called without a null
                // check.
                if (savedRows == submitListeners.size()) {
                    onRefreshListener.onRefresh(itemList, true);
                }
            }
        });


        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind. notifyDataSetChanged then rebinds
                // every row, so the remaining rows capture positions that match the shorter list.
                itemList.remove(position);
                notifyDataSetChanged();
                // false marks a deletion. The owner gets the same list instance, already
                // shortened.
                onRefreshListener.onRefresh(itemList, false);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        // A holder put back in the pool shows no row, so it leaves the submit.
        submitListeners.remove(holder);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivDelete;
        EditText etName;
        EditText etAmount;
        EditText etDiscount;
        EditText etStock;


        ViewHolder(View itemView) {
            super(itemView);

            ivDelete = itemView.findViewById(R.id.item_goods_spec_iv_delete);
            etName = itemView.findViewById(R.id.item_goods_spec_et_spec_name);
            etAmount = itemView.findViewById(R.id.item_goods_spec_et_spec_amount);
            etDiscount = itemView.findViewById(R.id.item_goods_spec_et_spec_discount);
            etStock = itemView.findViewById(R.id.item_goods_spec_et_spec_stock);
        }
    }
}
