/*
 * Shows the existing specs of a goods item. Every row has a name and a stock count, plus either
 * editable original and discount prices or, in stock mode, read-only retail and supply prices.
 * Deleting is a round trip: the delete icon opens a confirmation dialog, and confirming sends the
 * spec id through GoodsSpecDeleteImple. The result comes back to getData or showError because this
 * adapter is that request's listener. On success the adapter leaves its own list alone and calls
 * OnRefreshListener.onRefresh so the owner can reload the specs.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.content.DialogInterface;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrirex.seller.R;
import com.melrirex.seller.dialog.CustomDialog;
import com.melrirex.seller.model.goods.GoodsSpecDeleteModel;
import com.melrirex.seller.model.goods.GoodsSpecListModel;
import com.melrirex.seller.presenter.goods.specDelete.GoodsSpecDeleteImple;
import com.melrirex.seller.presenter.goods.specDelete.GoodsSpecDeleteListener;
import com.melrirex.seller.util.CommUtil;
import com.melrirex.seller.util.ToastUtils;

import java.util.List;

public class GoodsSpecUpdateAdapter extends RecyclerView.Adapter<GoodsSpecUpdateAdapter.ViewHolder> implements GoodsSpecDeleteListener {
    private OnItemClickListener onItemClickListener;
    private OnRefreshListener onRefreshListener;

    private Context context;
    private List<GoodsSpecListModel.Data> itemList;
    private GoodsSpecDeleteImple goodsSpecDeleteImple;
    private boolean stock; //true 时只读显示零售价和供货价

    /**
     * The flag is read on every bind, so changing it after rows are shown takes effect only when
     * they are bound again.
     */
    public void setStock(boolean stock) {
        this.stock = stock;
    }

    /**
     * Creates the delete presenter with this adapter as its listener; that is how delete results
     * reach getData and showError.
     */
    public GoodsSpecUpdateAdapter(Context context, List<GoodsSpecListModel.Data> itemList) {
        this.context = context;
        this.itemList = itemList;
        goodsSpecDeleteImple = new GoodsSpecDeleteImple(context, this);
    }

    //define interface
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    //define interface
    public interface OnRefreshListener {
        void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }


    private void requestForGoodsSpecDel(Integer goodsSpecId) {
        goodsSpecDeleteImple.goodsSpecDelete(goodsSpecId);
    }


    /**
     * Asks before deleting. Only the positive button sends the request, after closing the dialog;
     * the negative button just closes it.
     */
    private void showDialog(final Integer goodsSpecId) {
        new CustomDialog.Builder(context)
                .setTitle("提示")
                .setMessage("确认删除该规格？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        requestForGoodsSpecDel(goodsSpecId);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_spec, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        String goodsSpecName = itemList.get(position).getGoodsSpecName();
        double goodsSpecAmount = itemList.get(position).getGoodsSpecAmount();
        double goodsSpecDiscount = itemList.get(position).getGoodsSpecDiscount();
        // The id is cast to int and kept final so the delete icon's listener sends this row's id,
        // boxed to Integer for showDialog.
        final int goodsSpecId = (int) itemList.get(position).getGoodsSpecId();
        int goodsSpecStock = itemList.get(position).getGoodsSpecStock();

        // Both branches set the visibility of the same five views and the enabled state of the
        // same three fields, so a reused holder shows only this mode's fields.
        if (stock) {
            // Retail and supply amounts are only displayed in this mode. The original and discount
            // prices are not written into their hidden fields here.
            double retailAmount = itemList.get(position).getRetailAmount();
            double supplyAmount = itemList.get(position).getSupplyAmount();

            holder.ivDelete.setVisibility(View.GONE);
            holder.rlAmount.setVisibility(View.GONE);
            holder.rlDiscount.setVisibility(View.GONE);
            holder.rlRetailAmount.setVisibility(View.VISIBLE);
            holder.rlSupplyCost.setVisibility(View.VISIBLE);

            holder.etName.setEnabled(false);
            holder.etStock.setEnabled(false);
            holder.etSupplyCost.setEnabled(false);

            // Amounts pass through String.valueOf before CommUtil formats them; for example, a
            // supply amount of 8.0 is passed as "8.0".
            holder.etRetailAmount.setText(CommUtil.getCurrencyFormt(String.valueOf(retailAmount)));
            holder.etSupplyCost.setText(CommUtil.getCurrencyFormt(String.valueOf(supplyAmount)));

        } else {
            holder.rlRetailAmount.setVisibility(View.GONE);
            holder.rlSupplyCost.setVisibility(View.GONE);
            holder.rlAmount.setVisibility(View.VISIBLE);
            holder.rlDiscount.setVisibility(View.VISIBLE);
            holder.ivDelete.setVisibility(View.VISIBLE);

            holder.etName.setEnabled(true);
            holder.etStock.setEnabled(true);
            holder.etSupplyCost.setEnabled(true);

            holder.etAmount.setText(CommUtil.getCurrencyFormt(String.valueOf(goodsSpecAmount)));
            holder.etDiscount.setText(CommUtil.getCurrencyFormt(String.valueOf(goodsSpecDiscount)));
        }


        // Name and stock are filled in both modes. Stock is shown as a plain integer, so 30
        // becomes "30".
        holder.etName.setText(goodsSpecName);



        holder.etStock.setText(String.valueOf(goodsSpecStock));


        // The icon is hidden in stock mode, so this confirmation is reached only in the editable
        // mode.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(goodsSpecId);
            }
        });

        // Forwards taps with the position from this bind, and only when a listener is set.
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
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * A code of "0" means the delete succeeded. Any other code, including null, shows the model's
     * message and stops. Comparing from the constant keeps a null code from throwing.
     */
    @Override
    public void getData(GoodsSpecDeleteModel model) {
        if (!"0".equals(model.getCode())) {
            ToastUtils.showToast(context, model.getMessage());
            return;
        }
        // onRefreshListener is called without a null check, so it must be set before a delete is
        // confirmed. The owner does the reload, since this adapter's rows are not changed here.
        onRefreshListener.onRefresh();
    }

    /**
     * A failed request only shows its message; the list is not refreshed.
     */
    @Override
    public void showError(String message) {
        ToastUtils.showToast(context, message);

    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestFinish() {

    }

    /**
     * Holds both price layouts so one row layout serves either mode; onBindViewHolder decides
     * which rows are visible.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivDelete;
        EditText etName;
        RelativeLayout rlAmount;
        RelativeLayout rlDiscount;
        RelativeLayout rlSupplyCost;
        RelativeLayout rlRetailAmount;
        EditText etAmount;
        EditText etDiscount;
        EditText etSupplyCost;
        EditText etRetailAmount;
        EditText etStock;


        ViewHolder(View itemView) {
            super(itemView);

            ivDelete = itemView.findViewById(R.id.item_goods_spec_iv_delete);
            etName = itemView.findViewById(R.id.item_goods_spec_et_spec_name);
            rlAmount = itemView.findViewById(R.id.item_goods_spec_rl_spec_amount);
            rlDiscount = itemView.findViewById(R.id.item_goods_spec_ll_spec_discount);
            rlSupplyCost = itemView.findViewById(R.id.item_goods_spec_ll_spec_supply_cost);
            rlRetailAmount = itemView.findViewById(R.id.item_goods_spec_ll_spec_retail_amount);
            etAmount = itemView.findViewById(R.id.item_goods_spec_et_spec_amount);
            etDiscount = itemView.findViewById(R.id.item_goods_spec_et_spec_discount);
            etSupplyCost = itemView.findViewById(R.id.item_goods_spec_et_spec_stock_supply_cost);
            etRetailAmount = itemView.findViewById(R.id.item_goods_spec_et_spec_retail_amount);
            etStock = itemView.findViewById(R.id.item_goods_spec_et_spec_stock);
        }
    }
}
