/*
 * Shows each goods type as a row with its name and a goods count that is fetched separately for
 * that row. It also holds a confirmation dialog that sends a delete request for a type. Binding a
 * row clears the count, tags the count view with the type id, then posts a one-item page query.
 * The query's total fills the count only if the view still carries that id. Delete results come
 * back through the GoodsTypeDeleteListener methods, and a successful delete with true data calls
 * the OnRefresh callback so the owner can reload the list.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.content.DialogInterface;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrirex.seller.R;
import com.melrirex.seller.base.BaseApplication;
import com.melrirex.seller.dialog.CustomDialog;
import com.melrirex.seller.http.BaseCallBack;
import com.melrirex.seller.http.OkHttpStoreManager;
import com.melrirex.seller.model.goods.GoodsListModel;
import com.melrirex.seller.model.goods.GoodsTypeDeleteModel;
import com.melrirex.seller.presenter.goods.typeDelete.GoodsTypeDeleteImple;
import com.melrirex.seller.presenter.goods.typeDelete.GoodsTypeDeleteListener;
import com.melrirex.seller.util.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 用于展示商品类型管理
 */

public class GoodsTypeManageAdapter extends RecyclerView.Adapter<GoodsTypeManageAdapter.ViewHolder> implements GoodsTypeDeleteListener {
    /**
     * Used to build the delete presenter and the confirmation dialog, and to show toasts for
     * failed deletes.
     */
    private Context context;
    private List<Map<String, Object>> itemList;
    private OnItemClickListener onItemClickListener;
    /**
     * When true, the count query adds stock and shelf filter fields. It is read at each bind, so
     * after changing it call notifyDataSetChanged for existing rows to requery their counts.
     */
    private boolean stock;
    private OnRefresh onRefresh;
    /**
     * Built in the constructor with this adapter as its listener, so delete results arrive in
     * getData, showError and the request start/finish hooks below.
     */
    private GoodsTypeDeleteImple goodsTypeDeleteImple;

    public GoodsTypeManageAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
        goodsTypeDeleteImple = new GoodsTypeDeleteImple(context, this);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setStock(boolean stock) {
        this.stock = stock;
    }

    /**
     * getData calls this callback after a successful delete, so set it before any delete can run.
     */
    public void setOnRefresh(OnRefresh onRefresh) {
        this.onRefresh = onRefresh;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvGoodsNum;
        TextView tvSelect;

        ViewHolder(View view) {
            super(view);
            tvGoodsNum = view.findViewById(R.id.item_gtl_goods_num);
            tvSelect = view.findViewById(R.id.item_gtl_tv_select);
        }
    }

    /**
     * 删除商品类别
     *
     * @param goodsTypeId 类型id
     */
    private void requestForGoodsTypeDelete(Long goodsTypeId) {
        goodsTypeDeleteImple.goodsTypeDelete(goodsTypeId);
    }

    /**
     * The negative button only closes the dialog. The positive button closes it first and then
     * sends the delete request for the captured type id.
     */
    private void showDialog(final Long goodsTypeId) {
        new CustomDialog.Builder(context).setMessage("确认删除该类型？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestForGoodsTypeDelete(goodsTypeId);
            }
        }).create().show();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_type_manage, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each row map must hold goodsTypeId as a Long and goodsTypeName as a String, or these
        // casts throw ClassCastException.
        final Long goodsTypeId = (Long) itemList.get(position).get("goodsTypeId");
        String goodsTypeName = (String) itemList.get(position).get("goodsTypeName");
        holder.tvSelect.setText(goodsTypeName);
        // A recycled holder still shows the previous row's count, so it is blanked until this
        // row's own response arrives.
        holder.tvGoodsNum.setText("");
        // The tag records which type this holder currently shows; the response callback compares
        // against it before writing.
        holder.tvGoodsNum.setTag(goodsTypeId);
        // Sends one network request on every bind, including rebinds caused by scrolling or notify
        // calls.
        requestForGoodsList(holder, goodsTypeId);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is captured at bind time, so it reflects the list as it was
                    // when this row was last bound.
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
     * 查询该类别有多少商品
     *
     * @param goodsTypeId 类型ID
     */
    private void requestForGoodsList(final ViewHolder holder, final Long goodsTypeId) {
        // Only the total count is used, so the page is limited to one item to keep the response
        // small.
        Map<String, Object> urlParams = new HashMap<String, Object>();
        urlParams.put("pageNo", 1);
        urlParams.put("pageSize", 1);
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        // The shop id is read from the application's shared-preference store on every request.
        bodyParams.put("shopId", BaseApplication.getSpUtils().getString("shopId"));
        if (stock) {
            bodyParams.put("isStock", "N");
            bodyParams.put("isDis", "N");
            bodyParams.put("isShelfStock", "0");
            bodyParams.put("isShelf", "1");
        }
        bodyParams.put("state", "1");
        bodyParams.put("goodsTypeId", goodsTypeId);
        // The URL parameters are appended to the endpoint as a query string, while bodyParams is
        // posted as JSON.
        String allUrl = OkHttpStoreManager.getUrlParamsByMap("https://www.store.example/gateway/store-platform/goods/findGoodsPageApi", urlParams);
        OkHttpStoreManager.postJson(allUrl, bodyParams, new BaseCallBack<GoodsListModel>() {
            // Errors, failures and the start/finish hooks do nothing, so on any of them the count
            // stays blank.
            @Override
            public void onError(int code) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(GoodsListModel result) {
                // Any code other than "0" leaves the count blank.
                if (!"0".equals(result.getCode())) {
                    return;
                }
                // For example, a holder bound to type 5 sends a request, then is scrolled and
                // rebound to type 9. When the type-5 response arrives it finds tag 9 and is
                // dropped. A null id is accepted only while the tag is also null.
                Object tag = holder.tvGoodsNum.getTag();
                if (tag == null ? goodsTypeId != null : !tag.equals(goodsTypeId)) {
                    return;
                }
                // For example, a total of 12 is shown as "12件商品".
                holder.tvGoodsNum.setText(result.getData().getTotal() + "件商品");
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRefresh {

        void onRefresh();
    }

    @Override
    public void onRequestStart() {

    }

    /**
     * A non-"0" code shows the server message. A "0" code with false data does nothing, and only
     * true data triggers the owner's refresh.
     */
    @Override
    public void getData(GoodsTypeDeleteModel result) {
        if (!"0".equals(result.getCode())) {
            ToastUtils.showToast(context, result.getMessage());
            return;
        }
        boolean data = result.getData();
        if (data) {
            onRefresh.onRefresh();
        }
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void onRequestFinish() {

    }
}
