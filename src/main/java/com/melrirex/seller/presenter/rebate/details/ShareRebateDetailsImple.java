/*
 * Fetches one share rebate's details by id from the platform marketing API service and hands the
 * parsed ShareRebateDetailsModel or an error message to a ShareRebateDetailsListener. The id is
 * sent without any HttpUtils.signForObject step, and results arrive on the Android main thread.
 */
package com.melrirex.seller.presenter.rebate.details;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.rebate.ShareRebateDetailsModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *返利营销详情
 */
public class ShareRebateDetailsImple extends BasePresenterImpl implements ShareRebateDetailsPresenter{
	
	private Context context;
	private ShareRebateDetailsListener listener;

    public ShareRebateDetailsImple(Context context,ShareRebateDetailsListener listener){
        this.context = context;
        this.listener = listener;
    }

	@Override
	public void shareRebateDetails(Integer shareRebateId) {

		listener.onRequestStart();
		addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().shareRebateDetails(shareRebateId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ShareRebateDetailsModel>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						listener.onRequestFinish();
						listener.showError(ExceptionHandle.handleException(e).message);
					}

					@Override
					public void onNext(ShareRebateDetailsModel model) {
						// Finish is reported before the data is delivered, so the listener sees
						// the same order here as on the error path.
						listener.onRequestFinish();
						listener.getData(model);
					}
				}));
	}
}
