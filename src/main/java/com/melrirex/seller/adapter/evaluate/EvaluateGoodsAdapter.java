/*
 * Shows goods to be rated as rows with picture, name, price and kind. Each row's first spec name
 * and rating count come from two network requests sent on every bind. onBindViewHolder reads the
 * row map, tags specText with the goods number, clears the two network-filled texts and starts
 * both requests. Each callback writes into the holder only if that tag still refers to the same
 * goods number. The edit button opens EvaluateManagementActivity for a result, and a row click
 * goes to the optional listener.
 */
package com.melrirex.seller.adapter.evaluate;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.activity.evaluate.EvaluateManagementActivity;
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

/**
 * 评价商品列表适配器
 */
public class EvaluateGoodsAdapter extends RecyclerView.Adapter<EvaluateGoodsAdapter.ViewHolder>{

    private OnItemClickListener onItemClickListener;
    /**
     * Each map must hold the keys read in onBindViewHolder, with the exact boxed types cast there.
     */
    private List<Map<String,Object>>itemList;
    /**
     * An Activity, because the edit button starts an activity for a result.
     */
    private Activity context;

    public EvaluateGoodsAdapter(Activity context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Casting Object to double or int unboxes, so each value must be a Double or Integer. A
        // missing key throws NullPointerException and another number type throws
        // ClassCastException.
        double goodsAmount=(double)itemList.get(position).get("goodsAmount");
        double goodsDiscount=(double)itemList.get(position).get("goodsDiscount");
        double goodsCost=(double)itemList.get(position).get("goodsCost");
        final String goodsNo=(String) itemList.get(position).get("goodsNo");
        final String goodsImg=(String) itemList.get(position).get("goodsImg");
        final String goodsName=(String) itemList.get(position).get("goodsName");
        String goodsKind=(String) itemList.get(position).get("goodsKind");
        int goodsStock=(int) itemList.get(position).get("goodsStock");
        String isShelf=(String) itemList.get(position).get("isShelf");

        holder.nameText.setText(goodsName);
        // NORMAL shows the spec line and the discount price. INTEGRAL hides the spec and shows a
        // kind label and the cost instead. A null kind throws here, and any other kind leaves
        // these views as the recycled holder last had them.
        if(goodsKind.equals(GoodsKind.NORMAL.name())){
            holder.kindText.setVisibility(View.GONE);
            holder.specText.setVisibility(View.VISIBLE);
            // For example, a goodsDiscount of 12.5 goes to the formatter as "12.5" and is shown
            // after a ¥ sign.
            holder.discountText.setText(String.format("¥%s",CommUtil.getCurrencyFormt(String.valueOf(goodsDiscount))));
        }else if(goodsKind.equals(GoodsKind.INTEGRAL.name())){
					holder.kindText.setVisibility(View.VISIBLE);
            holder.specText.setVisibility(View.GONE);
            holder.discountText.setText(String.format("¥%s",CommUtil.getCurrencyFormt(String.valueOf(goodsCost))));
            holder.kindText.setText("积分商品");
        }

        Glide.with(context)
                .load(goodsImg)
                .into(holder.goodsImage);

        // Both requests run on every bind and write into this holder when they answer. Views are
        // only touched when the reply code is "0" and the holder still shows the same goods.
        holder.specText.setTag(goodsNo);
        // Clearing first keeps a recycled row from showing the previous goods' spec or count until
        // the new replies succeed, or for good if they don't.
        holder.specText.setText("");
        holder.evaluateText.setText("");
        requestForGoodsSpec(holder,goodsNo);
        requestForGoodsEvaluate(holder,goodsNo);

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, EvaluateManagementActivity.class);
                intent.putExtra("goodsNo",goodsNo);
                intent.putExtra("goodsName",goodsName);
                intent.putExtra("goodsImg",goodsImg);
                // Request code 1. The result is delivered to the hosting Activity's
                // onActivityResult, not to this adapter.
                context.startActivityForResult(intent,1);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    // position is the one captured when this row was bound.
                    onItemClickListener.onItemClick(holder.itemView,position);
                }
            }
        });
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_evaluate_goods, parent, false);
        return new ViewHolder(view);
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView goodsImage;
        public TextView nameText;
        public TextView kindText;
        public TextView discountText;
        public TextView specText;
        public TextView evaluateText;

        public Button editButton;

        public ViewHolder(View itemView) {
            super(itemView);

            goodsImage= (ImageView) itemView.findViewById(R.id.item_ec_iv_pic);
            nameText= (TextView) itemView.findViewById(R.id.item_ec_tv_name);
            discountText= (TextView) itemView.findViewById(R.id.item_ec_tv_discount);
            specText= (TextView) itemView.findViewById(R.id.item_ec_tv_spec);
            kindText= (TextView) itemView.findViewById(R.id.item_ec_tv_kind);
            evaluateText= (TextView) itemView.findViewById(R.id.item_ec_tv_evaluate);

            editButton= (Button) itemView.findViewById(R.id.item_ec_btn_edit);
        }
    }

    /**
     * 获取商品规格数据
     */
    private void requestForGoodsSpec(final ViewHolder viewHolder, final String goodsNo) {
        // The goods number is appended to the query string. Error, failure and non-"0" replies
        // change nothing, so specText stays empty.
        OkHttpStoreManager.get("https://www.store-gateway.example/gateway/store-platform/goodsSpec/findGoodsSpecListApi?goodsNo=" + goodsNo, new BaseCallBack<GoodsSpecListModel>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(GoodsSpecListModel model) {
                // The check is by reference. A reply counts only while the tag is the very String
                // object this bind set, so a rebind to other goods, even with an equal number in
                // another String, discards it.
                if (viewHolder.specText.getTag() != goodsNo) {
                    return;
                }
                // "0" is the success code. Only the first spec's name is shown, and an empty list
                // leaves specText empty.
                if ("0".equals(model.getCode())) {
                    if (!model.getData().isEmpty()) {
                        viewHolder.specText.setText("规格：" + model.getData().get(0).getGoodsSpecName());
                    }
                }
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
     * 获取商品评价数量统计
     */
    private void requestForGoodsEvaluate(final ViewHolder viewHolder, final String goodsNo) {
        Map<String,Object>paramsMap=new HashMap<>();
        // Page 1 with one record per page, since only the total count is read from the reply.
        paramsMap.put("pageNo",1);
        paramsMap.put("pageSize",1);
        paramsMap.put("goodsNo",goodsNo);
        // The paging values go through getUrlParamsByMap, and an empty header map is sent.
        OkHttpStoreManager.postJson(OkHttpStoreManager.getUrlParamsByMap("https://www.store-gateway.example/gateway/store-platform/assess/findPage",paramsMap), new HashMap<String, String>(), new BaseCallBack<EvaluateListModel>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(EvaluateListModel model) {
                // specText's tag also identifies the holder for this request, so both replies are
                // dropped together once the holder is rebound.
                if (viewHolder.specText.getTag() != goodsNo) {
                    return;
                }
                if ("0".equals(model.getCode())) {
                    // Shows the total count from the reply.
                    viewHolder.evaluateText.setText("评价数：" + model.getData().getTotal());
                }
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
}
