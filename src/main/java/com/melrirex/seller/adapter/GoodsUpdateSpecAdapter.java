/*
 * Edits the specs of one goods item through rows of EditTexts and turns the activity's single
 * submit action into a create or update request for each bound row. Each bind stores a per-holder
 * submit closure in submitListeners and registers on the activity one listener that runs all
 * stored closures. Recycled holders are removed from that map. A goodsSpecId of -1 marks a spec
 * not yet on the server: it is created rather than updated, and deleting it only removes the row
 * locally. Create, update and delete go through three presenters that report to the getData
 * overloads, which show server messages and call OnRefreshListener.
 */
package com.melrirex.seller.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.melrirex.seller.R;
import com.melrirex.seller.activity.commodity.CommodityUpdateActivity;
import com.melrirex.seller.model.goods.GoodsSpecCreateModel;
import com.melrirex.seller.model.goods.GoodsSpecDeleteModel;
import com.melrirex.seller.model.goods.GoodsSpecUpdateModel;
import com.melrirex.seller.presenter.goods.specCreate.GoodsSpecCreateImple;
import com.melrirex.seller.presenter.goods.specCreate.GoodsSpecCreateListener;
import com.melrirex.seller.presenter.goods.specDelete.GoodsSpecDeleteImple;
import com.melrirex.seller.presenter.goods.specDelete.GoodsSpecDeleteListener;
import com.melrirex.seller.presenter.goods.specUpdate.GoodsSpecUpdateImple;
import com.melrirex.seller.presenter.goods.specUpdate.GoodsSpecUpdateListener;
import com.melrirex.seller.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改商品规格
 */

public class GoodsUpdateSpecAdapter extends RecyclerView.Adapter<GoodsUpdateSpecAdapter.ViewHolder> implements GoodsSpecCreateListener, GoodsSpecUpdateListener, GoodsSpecDeleteListener {
    /**
     * Typed as the activity because binding needs its setOnSubmitListener. It also serves as the
     * Context for the presenters and toasts.
     */
    private CommodityUpdateActivity context;
    private List<Map<String, Object>> itemList;
    private OnItemClickListener onItemClickListener;
    private GoodsSpecCreateImple goodsSpecCreateImple;
    private GoodsSpecUpdateImple goodsSpecUpdateImple;
    private GoodsSpecDeleteImple goodsSpecDeleteImple;
    private OnRefreshListener onRefreshListener;
    /**
     * Keyed by holder rather than position, so rebinding a holder replaces its earlier closure. As
     * a HashMap it runs the closures in no fixed row order.
     */
    private final Map<ViewHolder, CommodityUpdateActivity.OnSubmitListener> submitListeners = new HashMap<>();

    public GoodsUpdateSpecAdapter(CommodityUpdateActivity context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
        // Each presenter receives this adapter as its listener, which is why the class implements
        // all three listener interfaces.
        goodsSpecCreateImple = new GoodsSpecCreateImple(context, this);
        goodsSpecUpdateImple = new GoodsSpecUpdateImple(context, this);
        goodsSpecDeleteImple = new GoodsSpecDeleteImple(context, this);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivDelete;
        EditText etName;
        EditText etAmount;
        EditText etDiscount;
        EditText etStock;

        ViewHolder(View view) {
            super(view);
            ivDelete = view.findViewById(R.id.item_goods_spec_iv_delete);
            etName = view.findViewById(R.id.item_goods_spec_et_spec_name);
            etAmount = view.findViewById(R.id.item_goods_spec_et_spec_amount);
            etDiscount = view.findViewById(R.id.item_goods_spec_et_spec_discount);
            etStock = view.findViewById(R.id.item_goods_spec_et_spec_stock);
        }
    }

    /**
     * 删除商品规格
     *
     * @param goodsSpecId 规格ID
     */
    private void requestForGoodsSpecDelete(Integer goodsSpecId) {
        goodsSpecDeleteImple.goodsSpecDelete(goodsSpecId);
    }

    /**
     * 创建商品规格
     *
     * @param bodyParams 请求参数
     */
    private void requestForGoodsSpecCreate(Map<String, Object> bodyParams) {
        goodsSpecCreateImple.goodsSpecCreate(bodyParams);
    }

    /**
     * 修改商品规格
     *
     * @param bodyParams 请求参数
     */
    private void requestForGoodsSpecUpdate(Map<String, Object> bodyParams) {
        goodsSpecUpdateImple.goodsSpecUpdate(bodyParams);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_spec, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each row map must hold goodsNo and goodsSpecName as Strings, the amount and discount as
        // Doubles, and the id and stock as Integers. A missing numeric key fails when it is
        // unboxed.
        final String goodsNo = (String) itemList.get(position).get("goodsNo");
        final String goodsSpecName = (String) itemList.get(position).get("goodsSpecName");
        final double goodsSpecAmount = (double) itemList.get(position).get("goodsSpecAmount");
        final double goodsSpecDiscount = (double) itemList.get(position).get("goodsSpecDiscount");
        final int goodsSpecId = (int) itemList.get(position).get("goodsSpecId");
        final int goodsSpecStock = (int) itemList.get(position).get("goodsSpecStock");

        holder.etName.setText(goodsSpecName);
        // String.valueOf on a double always shows a decimal, so an amount of 12 appears as "12.0".
        holder.etAmount.setText(String.valueOf(goodsSpecAmount));
        holder.etDiscount.setText(String.valueOf(goodsSpecDiscount));
        holder.etStock.setText(String.valueOf(goodsSpecStock));

        // The closure reads the EditTexts when submit runs, not the values from bind time, so
        // edits made since binding are the ones sent.
        submitListeners.put(holder, new CommodityUpdateActivity.OnSubmitListener() {
            @Override
            public void onSubmit() {
                String name = holder.etName.getText().toString().trim();
                String amount = holder.etAmount.getText().toString().trim();
                String discount = holder.etDiscount.getText().toString().trim();
                String stock = holder.etStock.getText().toString().trim();

                // Fields are checked in order, and the first empty one shows a toast and skips
                // only this row. Other rows' closures still run and may still send requests.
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

                Map<String, Object> bodyParams = new HashMap<>();
                bodyParams.put("goodsNo", goodsNo);
                // Text such as "12.5" becomes 12.5 and stock "3" becomes 3. Text that is not a
                // number makes parseDouble or parseInt throw here, before any request is sent.
                bodyParams.put("goodsSpecAmount", Double.parseDouble(amount));
                bodyParams.put("goodsSpecDiscount", Double.parseDouble(discount));
                bodyParams.put("goodsSpecStock", Integer.parseInt(stock));
                bodyParams.put("goodsSpecName", name);
                // The -1 id sends a create with no id. Any other id is added to the body and sent
                // as an update.
                if (goodsSpecId == -1) {
                    requestForGoodsSpecCreate(bodyParams);
                } else {
                    bodyParams.put("goodsSpecId", goodsSpecId);
                    requestForGoodsSpecUpdate(bodyParams);
                }
            }
        });
        // The activity holds one submit listener, and each bind replaces it with an equivalent one
        // that walks the map. The last registration wins, but every registration behaves the same
        // way.
        context.setOnSubmitListener(new CommodityUpdateActivity.OnSubmitListener() {
            @Override
            public void onSubmit() {
                for (CommodityUpdateActivity.OnSubmitListener listener : submitListeners.values()) {
                    listener.onSubmit();
                }
            }
        });
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is removed from the shared list before the server replies.
                // notifyDataSetChanged then rebinds every row, so the positions captured in the
                // click handlers are refreshed.
                itemList.remove(position);
                notifyDataSetChanged();
                // A spec with id -1 was never saved, so removing it locally is enough.
                if (goodsSpecId != -1) {
                    requestForGoodsSpecDelete(goodsSpecId);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    /**
     * Drops the recycled holder's closure so that only holders currently bound by RecyclerView
     * contribute to a submit.
     */
    @Override
    public void onViewRecycled(ViewHolder holder) {
        submitListeners.remove(holder);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRefreshListener {
        /**
         * Every call in this adapter passes the current itemList with flag true.
         */
        void onRefresh(List<Map<String, Object>> itemList, boolean flag);
    }

    /**
     * A successful create asks the owner to refresh with the current list. A failed create only
     * shows the server message.
     */
    @Override
    public void getData(GoodsSpecCreateModel result) {
        if (!"0".equals(result.getCode())) {
            ToastUtils.showToast(context, result.getMessage());
            return;
        }
        onRefreshListener.onRefresh(itemList, true);
    }

    @Override
    public void onRequestStart() {

    }

    /**
     * A failed delete shows the server message and asks the owner to reload, because the row was
     * already removed locally.
     */
    @Override
    public void getData(GoodsSpecDeleteModel result) {
        // A successful delete needs no further work here.
        if (!"0".equals(result.getCode())) {
            ToastUtils.showToast(context, result.getMessage());
            onRefreshListener.onRefresh(itemList, true);
        }
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void onRequestFinish() {

    }

    /**
     * Handles update results the same way as create results: a failure shows a toast and a success
     * triggers a refresh.
     */
    @Override
    public void getData(GoodsSpecUpdateModel result) {
        if (!"0".equals(result.getCode())) {
            ToastUtils.showToast(context, result.getMessage());
            return;
        }
        onRefreshListener.onRefresh(itemList, true);
    }
}
