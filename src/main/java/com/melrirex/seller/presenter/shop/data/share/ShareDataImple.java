/*
 * Requests share data for one shop id and relays it to a ShareDataListener. The call runs on the
 * IO scheduler and the callbacks arrive on the Android main thread.
 */
package com.melrirex.seller.presenter.shop.data.share;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.data.ShareDataModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 分享 rx，逻辑层实现类
 * */
public class ShareDataImple extends BasePresenterImpl implements ShareDataPresenter{

	// 上下文
	private Context context;

	// 回调
	private ShareDataListener listener;

	/***
	 * 构造函数
	 * */
	public ShareDataImple(final Context context, final ShareDataListener listener) {
		this.context = context;
		this.listener = listener;
	}


	@Override
	public void shareData(String shopId) {
		listener.onRequestStart();

		// Unlike the other shop requests here, this call goes through the account API service, and
		// the shop id is passed as given with no signing step.
		addSubscription(ApiManager.getInstence().getPlatformAccountApiService().shareData(shopId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ShareDataModel>() {
					// Completion does nothing, so a stream that completes without emitting leaves
					// onRequestFinish uncalled.
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						listener.onRequestFinish();
						String errorMsg = ExceptionHandle.handleException(e).message;
						listener.showError(errorMsg);
					}

					@Override
					public void onNext(ShareDataModel shareDataModel) {
						listener.onRequestFinish();
						listener.getData(shareDataModel);
					}
				}));
	}
}
