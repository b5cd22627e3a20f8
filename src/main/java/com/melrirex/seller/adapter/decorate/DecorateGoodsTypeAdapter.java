/*
 * Lists goods categories. For each bound row it asks the store API how many shelved goods the shop
 * has in that category and shows the total beside the category name. Every bind starts its own
 * request, so scrolling back onto a row requests again. A fresh token object is tagged on the
 * count view, and a response writes only if the holder has not been rebound since. Row taps go to
 * an optional OnItemClickListener with the row position.
 */
package com.melrirex.seller.adapter.decorate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.base.BaseApplication;
import com.melrirex.seller.http.BaseCallBack;
import com.melrirex.seller.http.OkHttpStoreManager;
import com.melrirex.seller.model.goods.GoodsListModel;
import com.melrirex.seller.model.goods.type.GoodsTypeListModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class DecorateGoodsTypeAdapter extends RecyclerView.Adapter<DecorateGoodsTypeAdapter.ViewHolder> {
    private Context context;
    private List<GoodsTypeListModel.Data> itemList;
    /**
     * 回调监听对象
     */
    private OnItemClickListener onItemClickListener;
    private OnRefresh onRefresh;

    public DecorateGoodsTypeAdapter(Context context, List<GoodsTypeListModel.Data> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_type_manage, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DecorateGoodsTypeAdapter.ViewHolder holder, int position) {
        Long goodsTypeId = itemList.get(position).getGoodsTypeId();
        String goodsTypeName = itemList.get(position).getGoodsTypeName();

        //向子项绑定数据
        holder.select.setText(goodsTypeName);

        // Issued on every bind, including rebinds of recycled holders, and runs in parallel with
        // the click setup below.
        requestForGoodsList(holder,goodsTypeId);

        //设置监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (onItemClickListener != null) {

                    onItemClickListener.onItemClick(holder.itemView, position);

                }
            }
        });
    }

    /**
     * 请求商品数量
     * @param holder
     * @param id
     */
    private void requestForGoodsList(ViewHolder holder,Long id) {
        // The same value serves as page number and page size. Only the total is read from the
        // response, so one goods item per page is enough.
        Integer page=1;

        Map<String,Object> pageCondition=new HashMap<>();
        pageCondition.put("pageNo",page);
        pageCondition.put("pageSize",page);

        Map<String, Object> map = new HashMap<>();
        // Limits the count to the current shop, read from the app's stored preferences under
        // "shopId".
        map.put("shopId", BaseApplication.getSpUtils().getString("shopId"));

        // A null category id sends isDis "Y" in place of a goodsTypeId filter.
        if (id==null){
            map.put("isDis", "Y");
        }else{
            map.put("goodsTypeId", id);
        }

        // Only goods with isShelf "1" are counted.
        map.put("isShelf", "1");

        // The paging values go into the URL query, while the filter map is sent as the JSON body.
        String url = OkHttpStoreManager.getUrlParamsByMap("http://api.store.example/gateway/store-platform/goods/findGoodsPageApi",pageCondition);

        // A new token for each bind. If the holder is rebound before this response arrives, its
        // tag is a different object and the stale count is dropped.
        final Object token = new Object();
        holder.goodsNum.setTag(token);
        // Cleared so a recycled row does not show the previous category's count while loading.
        holder.goodsNum.setText("");

        OkHttpStoreManager.postJson(url, map, new BaseCallBack<GoodsListModel>() {
            @Override
            public void onSuccess(GoodsListModel data) {
                // A non-success code or a stale response leaves the text empty.
                if (!"0".equals(data.getCode()) || holder.goodsNum.getTag() != token) {
                    return;
                }

                // For example, a total of 12 is shown as 12件商品.
                holder.goodsNum.setText(data.getData().getTotal()+"件商品");
            }

            // Server errors and network failures leave the count blank, with no retry.
            @Override
            public void onError(int error) {

            }
            @Override
            public void onFailure(Call call, IOException e){

            }

            @Override
            public void onStart(){
            }

            @Override
            public void onFinish(){
            }
        });
    }

    public int getItemCount() {
        // One row per category, with no header or footer.
        return itemList.size();
    }

    /**
     * 设置回调监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnRefresh(OnRefresh onRefresh){
        this.onRefresh = onRefresh;
    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView select;
        public TextView goodsNum;
        public ViewHolder(View view) {
            super(view);
            goodsNum = (TextView) view.findViewById(R.id.item_gtl_goods_num);
            select = (TextView) view.findViewById(R.id.item_gtl_tv_select);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRefresh {
        void onRefresh();
    }
}
