/*
 * Sends a request built from a caller-supplied map to the platform marketing API service to create
 * a share rebate, and reports progress and outcome to a ShareRebateCreateListener. The listener is
 * told when the request starts, then gets either the parsed ShareRebateCreateModel or an error
 * message, each preceded by onRequestFinish.
 */
package com.melrirex.seller.presenter.rebate.create;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.rebate.ShareRebateCreateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *新增返利营销
 */
public class ShareRebateCreateImple extends BasePresenterImpl implements ShareRebateCreatePresenter{
	
	private Context context;
	private ShareRebateCreateListener listener;

    public ShareRebateCreateImple(Context context,ShareRebateCreateListener listener){
        this.context = context;
        this.listener = listener;
    }

	@Override
	public void shareRebateCreate(Map<String, Object> requstCreateBody) {
		// Runs on the caller's map before the call that sends it; the return value is unused, so
		// any effect reaches the request only through the map itself.
		HttpUtils.signForObject(requstCreateBody);
		listener.onRequestStart();
		addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().shareRebateCreate(requstCreateBody)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ShareRebateCreateModel>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						listener.onRequestFinish();
						listener.showError(ExceptionHandle.handleException(e).message);
					}

					@Override
					public void onNext(ShareRebateCreateModel model) {
						listener.onRequestFinish();
						listener.getData(model);
					}
				}));
	}
}
