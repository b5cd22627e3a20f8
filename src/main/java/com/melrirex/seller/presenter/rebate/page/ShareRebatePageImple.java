/*
 * Requests a page of share rebate records from the platform marketing API service with a
 * caller-supplied map and forwards the ShareRebatePageModel or an error message to a
 * ShareRebatePageListener. The map goes through HttpUtils.signForObject before onRequestStart and
 * the request. The call runs on the io scheduler, with callbacks on the Android main thread.
 */
package com.melrirex.seller.presenter.rebate.page;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.rebate.ShareRebatePageModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *返利营销列表
 */
public class ShareRebatePageImple extends BasePresenterImpl implements ShareRebatePagePresenter{
	
	private Context context;
	private ShareRebatePageListener listener;

    public ShareRebatePageImple(Context context,ShareRebatePageListener listener){
        this.context = context;
        this.listener = listener;
    }

	@Override
	public void shareRebatePage(Map<String, Object> requstPageBody) {
		// Must precede the service call below, which receives this same map instance.
		HttpUtils.signForObject(requstPageBody);
		listener.onRequestStart();
		addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().shareRebatePage(requstPageBody)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ShareRebatePageModel>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						listener.onRequestFinish();
						listener.showError(ExceptionHandle.handleException(e).message);
					}

					@Override
					public void onNext(ShareRebatePageModel model) {
						listener.onRequestFinish();
						listener.getData(model);
					}
				}));
	}
}
