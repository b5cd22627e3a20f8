/*
 * Shows one row per goods type from a list of maps keyed by "goodsTypeName" and "goodsTypeId", and
 * fills each row's goods count with its own network request made while the row is bound. Each
 * count request asks for a one-item page, filtered by the shop id from shared preferences, the
 * row's type id, and extra flags chosen by the goodsType set through setGoodsType. A row becomes
 * clickable only after its count arrives, and a click is passed on only when that count is
 * non-zero. The adapter is also the listener for a type-deletion presenter: it shows toasts on
 * failure and calls the refresh callback after a successful delete.
 */
package com.melrirex.seller.adapter.goods;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.base.BaseApplication;
import com.melrirex.seller.dialog.CustomDialog;
import com.melrirex.seller.http.BaseCallBack;
import com.melrirex.seller.http.OkHttpStoreManager;
import com.melrirex.seller.model.enumE.GoodsType;
import com.melrirex.seller.model.goods.GoodsListModel;
import com.melrirex.seller.model.goods.type.GoodsTypeDeleteModel;
import com.melrirex.seller.presenter.goods.type.del.GoodsTypeDeleteImple;
import com.melrirex.seller.presenter.goods.type.del.GoodsTypeDeleteListener;
import com.melrirex.seller.util.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class GoodsTypeManageAdapter extends RecyclerView.Adapter<GoodsTypeManageAdapter.ViewHolder> implements GoodsTypeDeleteListener {

    private Context context;

    private List<Map<String, Object>> itemList;

    private OnItemClickListener onItemClickListener;

    private OnRefresh onRefresh;

    private GoodsTypeDeleteImple goodsTypeDeleteImple;

    /**
     * Chooses which extra filter flags the count request adds; when it is neither STOCK nor
     * SURPRISE, including the initial null, only the shop, shelf and type filters are sent.
     */
    private GoodsType goodsType;

    public GoodsTypeManageAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
        // The delete presenter reports its results back through this adapter's
        // GoodsTypeDeleteListener methods.
        goodsTypeDeleteImple = new GoodsTypeDeleteImple(context, this);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView goodsTypeName;

        public TextView goodsNum;

        public ViewHolder(View view) {
            super(view);
            goodsNum = (TextView) view.findViewById(R.id.item_gtl_goods_num);
            goodsTypeName = (TextView) view.findViewById(R.id.item_gtl_tv_select);
        }
    }

    @Override
    public GoodsTypeManageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_type_manage, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsTypeManageAdapter.ViewHolder holder, int position) {
        String goodsTypeName = (String) itemList.get(position).get("goodsTypeName");
        holder.goodsTypeName.setText(goodsTypeName);
        // Holders are recycled, so the old count text and click listener are cleared first;
        // otherwise a reused row would show the previous type's count and click target until the
        // new response arrives.
        holder.goodsNum.setText("");
        holder.itemView.setOnClickListener(null);
        requestForGoodsList(holder, position);
    }

    private void requestForGoodsList(ViewHolder holder, int position) {
        Map<String, Object> parameter = new HashMap<>();
        final Object requestTag = new Object();
        // A fresh tag object marks the latest request for this holder; if the holder is rebound
        // before the response arrives, the tag no longer matches and the onSuccess check drops the
        // stale result.
        holder.itemView.setTag(requestTag);
        // A page size of 1 keeps the response small, because only the total count from the result
        // is used.
        parameter.put("pageNo", 1);
        parameter.put("pageSize", 1);
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", BaseApplication.getSpUtils().getString("shopId"));
        if (goodsType == GoodsType.STOCK) {
            params.put("isStock", "N");
            params.put("isDis", "N");
            params.put("isShelfStock", "0");
            params.put("state", "1");
        } else if (goodsType == GoodsType.SURPRISE) {
            params.put("isStock", "N");
            params.put("isSurpriseGoods", "N");
        }
        params.put("isShelf", "1");
        // The cast requires goodsTypeId to be stored as a Long in the map; a value of any other
        // boxed type, such as Integer, throws ClassCastException here.
        params.put("goodsTypeId", (Long) itemList.get(position).get("goodsTypeId"));
        OkHttpStoreManager.postJson(
            OkHttpStoreManager.getUrlParamsByMap("http://www.shop.example/gateway/store-platform/goods/findGoodsPageApi", parameter), params,
            new BaseCallBack<GoodsListModel>() {

                @Override
                public void onSuccess(GoodsListModel model) {
                    if (holder.itemView.getTag() != requestTag) {
                        return;
                    }
                    // A response code other than "0" leaves the row with empty count text and no
                    // click listener.
                    if (!"0".equals(model.getCode())) {

                        return;
                    }
                    int total = model.getData().getTotal();
                    // For example, a total of 12 shows "12件商品".
                    holder.goodsNum.setText(total + "件商品");
                    holder.itemView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Both position and total are captured when the row is bound, so a
                            // type with zero goods ignores clicks, and the callback gets the
                            // position the row had when the request was sent.
                            if (onItemClickListener != null && total != 0) {
                                onItemClickListener.onItemClick(holder.itemView, position);
                            }
                        }
                    });
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onError(int status) {

                }

                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onStart() {

                }
            });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public interface OnItemClickListener {

        public void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnRefresh {

        public void onRefresh();
    }

    public void setGoodsType(GoodsType goodsType) {
        this.goodsType = goodsType;
    }

    public void setOnRefresh(OnRefresh onRefresh) {
        this.onRefresh = onRefresh;
    }

    private void requestForGoodsTypeDelete(Long membershipRightsId) {
        goodsTypeDeleteImple.goodsTypeDelete(membershipRightsId);
    }

    @Override
    public void getData(GoodsTypeDeleteModel model) {
        if (!"0".equals(model.getCode())) {
            ToastUtils.showToast(context, model.getMessage());
            return;
        }
        // A code of "0" with data false means nothing was deleted, so the list is not refreshed;
        // onRefresh must be set before a successful delete, or this call throws
        // NullPointerException.
        boolean success = model.getData();
        if (success) {
            onRefresh.onRefresh();
        }
    }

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
     * Asks for confirmation before deleting. Both buttons dismiss the dialog first, and only the
     * positive button sends the delete request for the given type id.
     */
    private void showDialog(final Long goodsTypeId) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage("确认删除该类型？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestForGoodsTypeDelete(goodsTypeId);
            }
        });
        builder.create().show();
    }
}
