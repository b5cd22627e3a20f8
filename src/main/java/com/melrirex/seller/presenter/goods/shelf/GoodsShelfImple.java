/*
 * Sends a goods shelf change. goodsShelf calls onRequestStart, posts the GoodsShelfVo through the
 * platform API service on an IO thread, and handles the reply on the main thread. Success and
 * failure both call onRequestFinish first, then either getData with the GoodsShelfModel or
 * showError with the handled error message.
 */
package com.melrirex.seller.presenter.goods.shelf;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.GoodsShelfModel;
import com.melrirex.seller.model.goods.GoodsShelfVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsShelfImple extends BasePresenterImpl implements GoodsShelfPresenter{
	private Context context;
	private GoodsShelfListener goodsShelfListener;

	public GoodsShelfImple(Context context, GoodsShelfListener goodsShelfListener) {
		this.context=context;
		this.goodsShelfListener =goodsShelfListener;
	}

	@Override
	public void goodsShelf(GoodsShelfVo goodsShelfVo) {
		goodsShelfListener.onRequestStart();
		// The subscription is registered through the base class's addSubscription and not kept in
		// a field, so this presenter holds no per-request state.
		addSubscription(ApiManager.getInstence().getPlatformApiService().goodsShelf(goodsShelfVo)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<GoodsShelfModel>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						goodsShelfListener.onRequestFinish();
						goodsShelfListener.showError(ExceptionHandle.handleException(e).message);
					}

					@Override
					public void onNext(GoodsShelfModel goodsShelfModel) {
						goodsShelfListener.onRequestFinish();
						goodsShelfListener.getData(goodsShelfModel);
					}
				}));
	}
	
}
