/*
 * Deletes a share rebate by id through the platform marketing API service and reports the result
 * to a ShareRebateDelListener. Unlike the map-based rebate requests, the id is passed straight to
 * the service with no HttpUtils.signForObject step.
 */
package com.melrirex.seller.presenter.rebate.del;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.rebate.ShareRebateDelModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *返利营销删除
 */
public class ShareRebateDelImple extends BasePresenterImpl implements ShareRebateDelPresenter{
	
	private Context context;
	private ShareRebateDelListener listener;

    public ShareRebateDelImple(Context context,ShareRebateDelListener listener){
        this.context = context;
        this.listener = listener;
    }

	@Override
	public void shareRebateDel(Integer shareRebateId) {
		listener.onRequestStart();
		addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().shareRebateDel(shareRebateId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ShareRebateDelModel>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						listener.onRequestFinish();
						// ExceptionHandle.handleException turns the throwable into an object whose
						// message field is shown. onRequestFinish is called first on this path
						// too, so every onRequestStart is paired with a finish even on failure.
						listener.showError(ExceptionHandle.handleException(e).message);
					}

					@Override
					public void onNext(ShareRebateDelModel model) {
						listener.onRequestFinish();
						listener.getData(model);
					}
				}));
	}
}
