/*
 * Fetches cloud account information through the API service and returns it to a listener.
 * cloudAccountBalance first passes the caller's map to HttpUtils.signForObject, then calls
 * onRequestStart. It subscribes with the work on the IO scheduler and delivery on the Android main
 * thread, and registers the subscription with the base class. Whether the call yields a
 * CloudAccountBalanceModel or an error, onRequestFinish runs before getData or showError.
 */
package com.melrirex.seller.presenter.cloud.balance;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.cloud.CloudAccountBalanceModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取账户信息
 */
public class CloudAccountBalanceImple extends BasePresenterImpl implements CloudAccountBalancePresenter {

	private Context context;
	private CloudAccountBalanceListener cloudAccountBalanceListener;

	public CloudAccountBalanceImple(Context context, CloudAccountBalanceListener cloudAccountBalanceListener) {
		this.context = context;
		this.cloudAccountBalanceListener = cloudAccountBalanceListener;
	}

	@Override
	public void cloudAccountBalance(Map<String, Object> params) {
		// Must precede the API call, because the request is built from this same map object.
		HttpUtils.signForObject(params);

		cloudAccountBalanceListener.onRequestStart();
		addSubscription(ApiManager.getInstence().getCloudAccountApiService().cloudAccountBalance(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<CloudAccountBalanceModel>() {
					// ExceptionHandle reduces the throwable to a message string for showError.
					@Override
					public void onError(Throwable e) {
						getCloudAccountBalanceListener(CloudAccountBalanceImple.this).onRequestFinish();
						getCloudAccountBalanceListener(CloudAccountBalanceImple.this).showError(ExceptionHandle.handleException(e).message);
					}

					@Override
					public void onNext(CloudAccountBalanceModel cloudAccountBalanceModel) {
						getCloudAccountBalanceListener(CloudAccountBalanceImple.this).onRequestFinish();
						getCloudAccountBalanceListener(CloudAccountBalanceImple.this).getData(cloudAccountBalanceModel);
					}

					// Nothing happens on completion; finishing is signalled from onNext and
					// onError instead.
					@Override
					public void onCompleted() {

					}
				}));
	}


    public static CloudAccountBalanceListener getCloudAccountBalanceListener(CloudAccountBalanceImple cloudAccountBalanceImple) {
		return cloudAccountBalanceImple.cloudAccountBalanceListener;
	}
}
