/*
 * Lists goods rows, each a map keyed by field name. Each row shows a picture, name, stock, price,
 * kind tag and spec, plus an edit button whose background marks whether the goods is on shelf.
 * Every bind also sends an HTTP request for that goods' spec list. The reply writes the spec text
 * only if the row's tag still holds the same goods number, because a recycled row may have been
 * rebound in the meantime. The edit button opens CommodityUpdateActivity for a result with request
 * code 1, and a tap on the row goes to the optional listener.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.activity.commodity.CommodityUpdateActivity;
import com.melrirex.seller.http.BaseCallBack;
import com.melrirex.seller.http.OkHttpStoreManager;
import com.melrirex.seller.model.enumE.GoodsKind;
import com.melrirex.seller.model.goods.GoodsSpecListModel;
import com.melrirex.seller.util.CommUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CommodityManagementAdapter extends RecyclerView.Adapter<CommodityManagementAdapter.ViewHolder> {
    /**
     * Typed as Activity so the edit button can call startActivityForResult.
     */
    private Activity context;
    private List<Map<String, Object>> itemList;
    private OnItemClickListener onItemClickListener;

    public CommodityManagementAdapter(Activity context, List<Map<String, Object>> itemList) {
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
        // Direct casts: the amounts must be Doubles, marketId and the two stock fields Integers,
        // and the rest Strings. A missing numeric key throws NullPointerException on unboxing.
        double goodsAmount = (double) itemList.get(position).get("goodsAmount");
        double goodsDiscount = (double) itemList.get(position).get("goodsDiscount");
        double goodsCost = (double) itemList.get(position).get("goodsCost");
        final String goodsNo = (String) itemList.get(position).get("goodsNo");
        String goodsImg = (String) itemList.get(position).get("goodsImg");
        String goodsName = (String) itemList.get(position).get("goodsName");
        final String goodsKind = (String) itemList.get(position).get("goodsKind");
        int marketId = (int) itemList.get(position).get("marketId");
        int goodsStock = (int) itemList.get(position).get("goodsStock");
        final int stockNum = (int) itemList.get(position).get("stockNum");
        String isShelf = (String) itemList.get(position).get("isShelf");
        // A marketId of 0 shows the goods' own stock; any other id shows stockNum, which is also
        // the value passed to the edit screen. For example, marketId 3 with goodsStock 50 and
        // stockNum 12 shows "库存：12".
        if (marketId == 0) {
            holder.tvStock.setText(String.format("库存：%s", goodsStock));
        } else {
            holder.tvStock.setText(String.format("库存：%s", stockNum));
        }
        holder.tvName.setText(goodsName);
        // goodsKind must be non-null. NORMAL shows goodsDiscount and hides the tag, and INTEGRAL
        // shows goodsCost with a points-goods tag. Any other kind sets neither the price nor the
        // tag.
        if (goodsKind.equals(GoodsKind.NORMAL.name())) {
            holder.tvKind.setVisibility(View.GONE);
            holder.tvDiscount.setText(String.format("¥%s", CommUtil.getCurrencyFormt(String.valueOf(goodsDiscount))));
        } else if (goodsKind.equals(GoodsKind.INTEGRAL.name())) {
            holder.tvKind.setVisibility(View.VISIBLE);
            holder.tvKind.setText("积分商品");
            holder.tvDiscount.setText(String.format("¥%s", CommUtil.getCurrencyFormt(String.valueOf(goodsCost))));
        }
        // isShelf must be non-null. "1" gives the primary background and any other value gives
        // gray; the button stays clickable in both cases.
        if (isShelf.equals("1")) {// 已上架
            holder.btnEdit.setBackgroundResource(R.drawable.btn_bg_solid_rectangle_primary);
        } else {// 已下架
            holder.btnEdit.setBackgroundResource(R.drawable.bg_solid_rectangle_gray);
        }
        Glide.with(context).load(goodsImg).into(holder.ivPic);

        // Reset before the request is sent, so a recycled row does not show the previous goods'
        // spec while it waits.
        holder.tvSpec.setText("规格：无");
        // The tag records which goods the row now shows, and the reply checks it before writing.
        holder.tvSpec.setTag(goodsNo);
        // Each bind sends a new request, so scrolling back over a row requests its spec again.
        requestForGoodsSpec(holder, goodsNo);

        holder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    // 获取商品规格api
    private void requestForGoodsSpec(final ViewHolder holder, final String goodsNo){
        // Builds a GET URL with goodsNo as the only query parameter, appended as is.
        String param = "http://www.store-platform.example/gateway/store-platform/goodsSpec/findGoodsSpecListApi?goodsNo="
                + goodsNo;
        // Only onSuccess acts, because the error, failure, start and finish callbacks are empty. A
        // failed request therefore leaves the "规格：无" text that was set during binding.
        OkHttpStoreManager.get(param, new BaseCallBack<GoodsSpecListModel>() {
            @Override
            public void onSuccess(GoodsSpecListModel model) {
                // This is a reference comparison, which passes only while the tag is the String
                // stored at bind for this goodsNo. When the row is rebound to other goods, the tag
                // changes and the late reply is dropped.
                if (holder.tvSpec.getTag() != goodsNo) {
                    return;
                }
                // Set again here because the early returns below leave this text in place.
                holder.tvSpec.setText("规格：无");
                // Only code "0" counts as success; any other code, including null, keeps "规格：无".
                if (!"0".equals(model.getCode())) {
                    return;
                }

                // getData() must be non-null; an empty list keeps the no-spec text.
                if (model.getData().isEmpty()) {
                    return;
                }

                // Only the first spec's name is shown, so for data [A, B] the text reads "规格：A".
                holder.tvSpec.setText("规格：" + model.getData().get(0).getGoodsSpecName());

            }

            @Override
            public void onError(int statusCode) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onStart() {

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

    /**
     * Looks up each view once per inflated row, so later binds only set values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        ImageView ivLabel;
        TextView tvName;
        TextView tvSpec;
        TextView tvDiscount;
        TextView tvKind;
        TextView tvStock;
        Button btnEdit;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.item_cm_iv_pic);
            ivLabel = itemView.findViewById(R.id.item_cm_iv_label);
            tvName = itemView.findViewById(R.id.item_cm_tv_name);
            tvSpec = itemView.findViewById(R.id.item_cm_tv_spec);
            tvDiscount = itemView.findViewById(R.id.item_cm_tv_discount);
            tvKind = itemView.findViewById(R.id.item_cm_tv_kind);
            tvStock = itemView.findViewById(R.id.item_cm_tv_stock);
            btnEdit = itemView.findViewById(R.id.item_cm_btn_edit);
        }
    }
}
