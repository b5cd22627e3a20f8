/*
 * Binds a list of goods maps into rows that show each item's name, price, image, first spec name
 * and review count. The name, price and image come from the row map, while the spec and the count
 * come from two network requests started on every bind. Each request marks its target TextView
 * with a fresh token object and drops its response if the tag has since changed, so a late reply
 * cannot overwrite a holder that was recycled for another row. The edit button opens
 * EvaluateManagementActivity for a result, and a row tap goes to the optional click listener.
 */
package com.melrirex.seller.adapter;

import android.app.Activity;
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
import com.melrirex.seller.activity.evaluatemanage.EvaluateManagementActivity;
import com.melrirex.seller.http.BaseCallBack;
import com.melrirex.seller.http.OkHttpStoreManager;
import com.melrirex.seller.model.enumE.GoodsKind;
import com.melrirex.seller.model.evaluate.EvaluateListModel;
import com.melrirex.seller.model.goods.GoodsSpecListModel;
import com.melrirex.seller.util.CommUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class EvaluateCommodityAdapter extends RecyclerView.Adapter<EvaluateCommodityAdapter.ViewHolder> {

    /**
     * Held as an Activity, not a plain Context, because the edit button needs
     * startActivityForResult.
     */
    private Activity context;
    private List<Map<String, Object>> itemList;


    public EvaluateCommodityAdapter(Activity context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    /**
     * Optional; row taps do nothing while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    @NonNull
    @Override
    public EvaluateCommodityAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluate_commodity, parent, false);
        return new EvaluateCommodityAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Each cast needs the map to hold exactly that boxed type: an Integer stored under
        // "goodsAmount", or a Double under "goodsStock", throws ClassCastException, and a missing
        // numeric key throws NullPointerException on unboxing.
        double goodsAmount = (double) itemList.get(position).get("goodsAmount");//原价
        double goodsDiscount = (double) itemList.get(position).get("goodsDiscount");//现价
        double goodsCost = (double) itemList.get(position).get("goodsCost");//积分
        String goodsNo = (String) itemList.get(position).get("goodsNo");
        String goodsImg = (String) itemList.get(position).get("goodsImg");
        String goodsName = (String) itemList.get(position).get("goodsName");
        String goodsKind = (String) itemList.get(position).get("goodsKind");
        int goodsStock = (int) itemList.get(position).get("goodsStock");
        String isShelf = (String) itemList.get(position).get("isShelf");

        holder.tvName.setText(goodsName);
        // A null goodsKind throws here. A kind that matches neither enum name leaves tvKind,
        // tvSpec and tvDiscount as the previous binding of this holder set them.
        if (goodsKind.equals(GoodsKind.NORMAL.name())) {
            holder.tvKind.setVisibility(View.GONE);
            holder.tvSpec.setVisibility(View.VISIBLE);
            //价格显示现价
            String money = CommUtil.getCurrencyFormt(String.valueOf(goodsDiscount));
            // Normal goods show the discounted price; for example 12.5 becomes "12.5" before
            // CommUtil formats it, and the result is prefixed with ¥.
            holder.tvDiscount.setText(String.format("¥%s", money));
        } else if (goodsKind.equals(GoodsKind.INTEGRAL.name())) {
            // Points goods hide the spec line and show the kind label instead.
            holder.tvKind.setVisibility(View.VISIBLE);
            holder.tvSpec.setVisibility(View.GONE);
            // Points goods put goodsCost in the price field, with the same ¥ prefix.
            String money = CommUtil.getCurrencyFormt(String.valueOf(goodsCost));
            holder.tvDiscount.setText(String.format("¥%s", money));
            holder.tvKind.setText("积分商品");
        }
        // Glide ties the image load to the activity held in context.
        Glide.with(context).load(goodsImg).into(holder.ivPic);

        //规格
        requestForGoodsSpec(holder, goodsNo);
        //评价个数
        requestForGoodsEvaluate(holder, goodsNo);

        holder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The goods number, name and image travel as extras so the management screen can
                // show this goods item.
                Intent i = new Intent(context, EvaluateManagementActivity.class);
                i.putExtra("goodsNo", goodsNo);
                i.putExtra("goodsName", goodsName);
                i.putExtra("goodsImg", goodsImg);
                // Request code 1 sends the result back to the host activity's onActivityResult.
                context.startActivityForResult(i, 1);
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is the one captured at bind time.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });

    }

    /**
     * 商品规格
     */
    private void requestForGoodsSpec(final ViewHolder holder, String goodsNo) {
        // A new identity-compared token per bind; rebinding the holder replaces the tag, so only
        // the latest request for this TextView can write to it.
        final Object token = new Object();
        holder.tvSpec.setTag(token);
        // A GET with the goods number in the query string; the response is parsed as
        // GoodsSpecListModel.
        OkHttpStoreManager.get("https://api.seller-shop.example/gateway/store-platform/goodsSpec/findGoodsSpecListApi?goodsNo=" + goodsNo, new BaseCallBack<GoodsSpecListModel>() {
            @Override
            public void onSuccess(GoodsSpecListModel model) {
                // Any code other than "0" is ignored; putting the constant first also makes a null
                // code take this return rather than throw.
                if (!"0".equals(model.getCode())) {
                    return;
                }
                // The empty check comes first so get(0) below is safe. Only the first spec's name
                // is ever shown.
                if (model.getData().isEmpty() || holder.tvSpec.getTag() != token) {
                    return;
                }
                holder.tvSpec.setText("规格：" + model.getData().get(0).getGoodsSpecName());
            }

            // The remaining callbacks are empty, so on start, error or failure tvSpec keeps
            // whatever text it already held.
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 商品评价
     */
    private void requestForGoodsEvaluate(final ViewHolder holder, String goodsNo) {
        // Same token scheme as the spec request, here on tvEvaluate.
        final Object token = new Object();
        holder.tvEvaluate.setTag(token);
        Map<String, Object> mapParams = new HashMap<>();
        // Page 1 with size 1, because only the total count from the paging response is used.
        mapParams.put("pageNo", 1);
        mapParams.put("pageSize", 1);
        mapParams.put("goodsNo", goodsNo);

        //网络请求
        OkHttpStoreManager.postJson(OkHttpStoreManager.getUrlParamsByMap("https://api.seller-shop.example/gateway/store-platform/assess/findPage", mapParams),
                new HashMap<String, Object>(), new BaseCallBack<EvaluateListModel>() {

                    @Override
                    public void onSuccess(EvaluateListModel model) {
                        // A non-"0" code or a replaced token leaves the count text unchanged.
                        if (!"0".equals(model.getCode()) || holder.tvEvaluate.getTag() != token) {
                            return;
                        }
                        // getTotal() is the server's review count for this goods number.
                        holder.tvEvaluate.setText("评价数：" + model.getData().getTotal());
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(int code) {

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });


    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Looks up every row view once at creation so binding does no findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        ImageView ivLabel;
        TextView tvName;
        TextView tvDiscount;
        TextView tvSpec;
        TextView tvKind;
        TextView tvEvaluate;
        Button btnEdit;

        ViewHolder(View view) {
            super(view);
            ivPic = (ImageView) view.findViewById(R.id.item_ec_iv_pic);
            ivLabel = (ImageView) view.findViewById(R.id.item_ec_iv_label);
            tvName = (TextView) view.findViewById(R.id.item_ec_tv_name);
            tvDiscount = (TextView) view.findViewById(R.id.item_ec_tv_discount);
            tvSpec = (TextView) view.findViewById(R.id.item_ec_tv_spec);
            tvKind = (TextView) view.findViewById(R.id.item_ec_tv_kind);
            tvEvaluate = (TextView) view.findViewById(R.id.item_ec_tv_evaluate);
            btnEdit = (Button) view.findViewById(R.id.item_ec_btn_edit);
        }
    }
}
