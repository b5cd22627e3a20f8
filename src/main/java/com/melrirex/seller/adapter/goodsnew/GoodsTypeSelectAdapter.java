/*
 * Shows goods types as a single-choice list in which positionSelect marks the one checked row.
 * Each bind also sends a request for that type's goods and appends the returned total to the name,
 * such as "Drinks(12)". Tapping a row records its position, rebinds every row and then calls the
 * item listener. setStock should be called before rows are bound, since its flag only shapes
 * requests made from then on.
 */
package com.melrirex.seller.adapter.goodsnew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public class GoodsTypeSelectAdapter extends RecyclerView.Adapter<GoodsTypeSelectAdapter.ViewHolder> {
    private List<GoodsTypeListModel.Data> itemList;//列表中的数据
    private Context context;//上下文
    private OnItemClickListener onItemClickListener;//item点击事件监听器
    private OnRefresh onRefresh;//刷新事件
    private boolean stock;
    /**
     * Starts at 0, so the first row is checked until another is chosen. A value outside the list
     * simply leaves no row checked.
     */
    private int positionSelect;//选中位置

    //根据传入的数据构造出适配器
    public GoodsTypeSelectAdapter(Context context, List<GoodsTypeListModel.Data> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public int getPositionSelect() {
        return positionSelect;
    }

    public void setPositionSelect(int positionSelect) {
        this.positionSelect = positionSelect;
    }

    /**
     * viewHolder重写类
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;//选择框
        public TextView nameText;//名字

        public ViewHolder(View view) {
            super(view);
            checkBox = (CheckBox) view.findViewById(R.id.item_gtl_checkbox);
            nameText = (TextView) view.findViewById(R.id.item_gtl_tv_select);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_type_select_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String goodsTypeName = itemList.get(position).getGoodsTypeName();//返回商品名字的
        // Unchecks recycled holders as well, so only the selected position ever shows checked.
        holder.checkBox.setChecked(positionSelect == position);//选择的位置
        holder.nameText.setText(goodsTypeName);
        // Runs on every bind, so scrolling or notifyDataSetChanged sends the count request again
        // for each bound row.
        requestForGoodsList(holder, position);//请求该分类的商品数量
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPositionSelect(position);//记录选中位置
                // A full rebind is needed so the previously checked row is redrawn unchecked.
                notifyDataSetChanged();
                if (onItemClickListener != null) {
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
     * 设置Item 点击监听
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 自定义接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 设置刷新接口
     *
     * @param onRefresh
     */
    public void setOnRefresh(OnRefresh onRefresh) {
        this.onRefresh = onRefresh;
    }

    /**
     * 自定义接口
     */
    public interface OnRefresh {
        void onRefresh();

    }

    public void setStock(boolean stock) {
        this.stock = stock;
    }

    /**
     * 请求商品列表
     *
     * @param holder
     * @param position
     */
    private void requestForGoodsList(final ViewHolder holder, int position) {
        Long goodsTypeId = itemList.get(position).getGoodsTypeId();
        String goodsTypeName = itemList.get(position).getGoodsTypeName();

        Map<String, Object> baseMap = new HashMap<>();
        // A page size of 1 keeps the response small, since only the total count is read.
        baseMap.put("pageNo", 1);
        baseMap.put("pageSize", 1);

        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("shopId", BaseApplication.getSpUtils().getString("shopId"));
        // These extra filters are added only when stock was set, which narrows the count; isShelf
        // and goodsTypeId are sent in every case.
        if (stock) {
            bodyMap.put("isStock", "N");
            bodyMap.put("isDis", "N");
            bodyMap.put("isShelfStock", "0");
            bodyMap.put("state", "1");
        }
        bodyMap.put("isShelf", "1");
        bodyMap.put("goodsTypeId", goodsTypeId);
        // The paging values go in the URL query, while the filters go in the JSON body.
        String url = OkHttpStoreManager.getUrlParamsByMap("http://api.store.example/gateway/store-platform/goods/findGoodsPageApi", baseMap);

        OkHttpStoreManager.postJson(url, bodyMap, new BaseCallBack<GoodsListModel>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(GoodsListModel goodsListModel) {
                if (!"0".equals(goodsListModel.getCode())) {
                    return;
                }
                // The holder may have been recycled for another row before the reply arrives. If a
                // reply for position 3 comes back after the holder now shows position 7, it is
                // dropped so the wrong count is not shown.
                if (holder.getAdapterPosition() != position) {
                    return;
                }
                GoodsListModel.Data result = goodsListModel.getData();
                // Uses the name captured when the request was sent, so the text reads name(total).
                holder.nameText.setText(goodsTypeName + "(" + result.getTotal() + ")");
            }

            // Errors and failures are ignored, and the row keeps its plain name.
            @Override
            public void onError(int i) {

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
