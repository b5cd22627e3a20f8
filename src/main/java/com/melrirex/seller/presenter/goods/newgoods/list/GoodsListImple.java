/*
 * Requests a goods list for the view. goodsList calls onRequestStart, sends the map and
 * GoodsListVo through the platform goods API service on an IO thread, and delivers the single
 * outcome on the main thread. A successful item or an error first calls onRequestFinish, then
 * passes the model to getData or the handled message to showError.
 */
package com.melrirex.seller.presenter.goods.newgoods.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.GoodsListModel;
import com.melrirex.seller.model.goods.GoodsListVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsListImple extends BasePresenterImpl implements GoodsListPresenter{
	private Context context;
	private GoodsListListener goodsListListener;

	public GoodsListImple(Context context,GoodsListListener goodsListListener) {
		this.context=context;
		this.goodsListListener=goodsListListener;
	}

	@Override
	public void goodsList(Map<String, Object> map,GoodsListVo goodsListVo) {
		goodsListListener.onRequestStart();
		// The subscription is handed to the base class through addSubscription, and the map and Vo
		// reach the service exactly as the caller passed them.
		addSubscription(ApiManager.getInstence().getPlatformGoodsApiService().goodsList(map,goodsListVo)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<GoodsListModel>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						goodsListListener.onRequestFinish();
						goodsListListener.showError(ExceptionHandle.handleException(e).message);
					}

					@Override
					public void onNext(GoodsListModel goodsListModel) {
						goodsListListener.onRequestFinish();
						goodsListListener.getData(goodsListModel);
					}
				}));
	}
	
}
