/*
 * Binds a list of goods-type maps to rows that show each type's name and, below it, how many goods
 * the type holds. That count comes from a separate request per bind, which asks for one goods item
 * and reads only the total from the reply. The reply is written into the row only if the row still
 * shows the same type. Row clicks go to the OnItemClickListener. The adapter also receives results
 * from the GoodsTypeDeleteImple it creates: a successful delete calls the OnRefresh set through
 * setOnRefresh, which must be set first because it is called without a null check.
 */
package com.melrirex.seller.adapter.stock;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrirex.seller.R;
import com.melrirex.seller.base.BaseApplication;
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

public class StockGoodsTypeAdapter extends RecyclerView.Adapter<StockGoodsTypeAdapter.ViewHolder>
        implements GoodsTypeDeleteListener{
	private Context context;
	/**
	 * Each map must hold "goodsTypeId" as a Long and "goodsTypeName" as a String, since
	 * onBindViewHolder casts both. The list is kept by reference, so later changes to the caller's
	 * list show up on the next notify.
	 */
	private List<Map<String,Object>> itemList;
	private GoodsTypeDeleteImple goodsTypeDeleteImple;
    /**
     * item的点击事件接口
     */
    private OnItemClickListener onItemClickListener;
    private OnRefresh onRefresh;

    public StockGoodsTypeAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
        // Passing this adapter as the listener routes delete results back into onRequestStart,
        // onRequestFinish, showError and getData below.
        goodsTypeDeleteImple = new GoodsTypeDeleteImple(context, this);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnRefresh(OnRefresh onRefresh){
		this.onRefresh = onRefresh;
	}

	private void requestForGoodsTypeDelete(Long goodsTypeId){
		goodsTypeDeleteImple.goodsTypeDelete(goodsTypeId);
	}


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_goods_type,
				parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
		// The cast then unboxes to long, so a missing id throws NullPointerException and an id
		// stored as Integer throws ClassCastException.
		final long goodsTypeId = (Long) itemList.get(position).get("goodsTypeId");
		final String goodsTypeName = (String) itemList.get(position).get("goodsTypeName");
		holder.tvSelect.setText(goodsTypeName);
		// A recycled holder is blanked first, so it never shows the previous type's count while
		// the new request runs.
		holder.tvGoodsNum.setText("");
		// The tag records which type this holder now shows; the request callback checks it to drop
		// replies that arrive after the holder has been rebound.
		holder.tvGoodsNum.setTag(goodsTypeId);
		// A request is sent on every bind, so scrolling a row back into view asks for its count
		// again.
		requestForGoodsList(holder, goodsTypeId);

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The position passed is the one captured when this row was bound.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
		});
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    //请求分类下的商品数
	private void requestForGoodsList(final ViewHolder holder, final long goodsTypeId) {

		Map<String, Object> map = new HashMap<>();
		// Only the total is read from the reply, so asking for page 1 with one item per page is
		// enough to get the count.
		Integer pageNo = 1, pageSize = 1;
		map.put("pageNo", pageNo);
		map.put("pageSize", pageSize);

		Map<String, Object> params = new HashMap<>();
		params.put("shopId", BaseApplication.getSpUtils().getString("shopId"));
		params.put("goodsTypeId", goodsTypeId);

		// The paging values go to getUrlParamsByMap to build the URL. shopId and goodsTypeId are
		// sent as the JSON body through postJson.
		String newUrl = OkHttpStoreManager.getUrlParamsByMap(
				"http://api.shop.example/gateway/store-platform/goods/findGoodsPageApi", map);

		OkHttpStoreManager.postJson(newUrl, params, new BaseCallBack<GoodsListModel>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(GoodsListModel goodsListModel) {
				// The tag holds the autoboxed Long from binding, so equals compares values. If the
				// holder was rebound from type 3 to type 7 while the type 3 request was in flight,
				// the tag is 7 and the reply is dropped.
				if (!Long.valueOf(goodsTypeId).equals(holder.tvGoodsNum.getTag())) {
					return;
				}
				// Only a reply whose code is "0" updates the row; any other code leaves the count
				// blank.
				if (!"0".equals(goodsListModel.getCode())) {
					return;
				}
				// A total of 12 shows as "12件商品".
				holder.tvGoodsNum
						.setText(goodsListModel.getData().getTotal() + "件商品");

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onError(int flag) {

			}

			@Override
			public void onFailure(Call call, IOException e) {

			}
		});
	}

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

	/**
	 * Holds the two text views looked up once per inflated row, so binding does not search the
	 * view tree again.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView tvGoodsNum;
		TextView tvSelect;

		ViewHolder(View itemView) {
			super(itemView);
			tvGoodsNum = (TextView) itemView.findViewById(R.id.item_gtl_goods_num);
			tvSelect = (TextView) itemView.findViewById(R.id.item_gtl_tv_select);
		}
	}

	@Override
	public void onRequestStart() {

	}

	@Override
	public void onRequestFinish() {

	}

	@Override
	public void showError(String errorMessage) {

	}

	@Override
	public void getData(GoodsTypeDeleteModel goodsTypeDeleteModel) {
		// A non-"0" code shows the server's message as a toast and skips the refresh.
		if (!"0".equals(goodsTypeDeleteModel.getCode())) {
			ToastUtils.showToast(context, goodsTypeDeleteModel.getMessage());
			return;
		}
		// getData() is unboxed here, so true triggers the list refresh and false does nothing.
		if(goodsTypeDeleteModel.getData()){
			onRefresh.onRefresh();
		}
    }

	public interface OnRefresh{
		void onRefresh();
	}
}
