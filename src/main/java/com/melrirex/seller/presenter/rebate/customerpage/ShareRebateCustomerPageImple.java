/*
 * Requests a page of customer share rebate records from the platform marketing API service using a
 * caller-supplied map, and forwards the result to a ShareRebateCustomerPageListener. Each call
 * starts a new subscription registered through addSubscription. onRequestStart fires before the
 * request, and the success or error path then calls onRequestFinish before getData or showError.
 */
package com.melrirex.seller.presenter.rebate.customerpage;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.rebate.ShareRebateCustomerPageModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *用户领取返利列表
 */
public class ShareRebateCustomerPageImple extends BasePresenterImpl implements ShareRebateCustomerPagePresenter{
	
	private Context context;
	private ShareRebateCustomerPageListener listener;

    public ShareRebateCustomerPageImple(Context context,ShareRebateCustomerPageListener listener){
        this.context = context;
        this.listener = listener;
    }

	@Override
	public void shareRebateCustomerPage(Map<String, Object> requstCustomerPageBody) {
		HttpUtils.signForObject(requstCustomerPageBody);
		listener.onRequestStart();
		// The request runs on the io scheduler and results are delivered on the Android main
		// thread, so listener callbacks can touch views.
		addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().shareRebateCustomerPage(requstCustomerPageBody)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ShareRebateCustomerPageModel>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						listener.onRequestFinish();
						listener.showError(ExceptionHandle.handleException(e).message);
					}

					@Override
					public void onNext(ShareRebateCustomerPageModel model) {
						listener.onRequestFinish();
						listener.getData(model);
					}
				}));
	}
}
