/*
 * Submits a batch recommendation update for goods. recomGoodsBatch calls onRequestStart, sends the
 * RecomGoodsBatchVo through the platform API service on an IO thread, and returns to the main
 * thread. There each outcome first calls onRequestFinish, then either getData with the model or
 * showError with the message ExceptionHandle derives from the error.
 */
package com.melrirex.seller.presenter.goods.recommend.updatebatch;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.RecomGoodsBatchModel;
import com.melrirex.seller.model.goods.RecomGoodsBatchVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecomGoodsBatchImple extends BasePresenterImpl implements RecomGoodsBatchPresenter{
	private Context context;
	private RecomGoodsBatchListener listener;

	public RecomGoodsBatchImple(Context context,RecomGoodsBatchListener listener) {
		this.context=context;
		this.listener=listener;
	}

	@Override
	public void recomGoodsBatch(RecomGoodsBatchVo recomGoodsBatchVo) {
		listener.onRequestStart();
		// subscribeOn moves the network call off the caller's thread, while observeOn keeps every
		// listener callback on the main thread, where the view can be updated.
		addSubscription(ApiManager.getInstence().getPlatformApiService().recomGoodsBatch(recomGoodsBatchVo)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<RecomGoodsBatchModel>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						listener.onRequestFinish();
						listener.showError(ExceptionHandle.handleException(e).message);
					}

					@Override
					public void onNext(RecomGoodsBatchModel recomGoodsBatchModel) {
						listener.onRequestFinish();
						listener.getData(recomGoodsBatchModel);
					}
				}));
	}
	
}
