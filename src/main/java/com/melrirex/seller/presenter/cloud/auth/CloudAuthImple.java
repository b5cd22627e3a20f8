/*
 * Submits the cloud account authentication request and relays its result to a listener. cloudAuth
 * passes the params map to HttpUtils.signForObject and notifies onRequestStart. It performs the
 * call on the IO scheduler and observes it on the Android main thread, so listener code can touch
 * views. A response goes to getData and an error to showError, each preceded by onRequestFinish.
 */
package com.melrirex.seller.presenter.cloud.auth;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.cloud.CloudAuthModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 云账户认证
 */
public class CloudAuthImple extends BasePresenterImpl implements CloudAuthPresenter {

	private Context context;
	private CloudAuthListener cloudAuthListener;

	public CloudAuthImple(Context context, CloudAuthListener cloudAuthListener) {
		this.context = context;
		this.cloudAuthListener = cloudAuthListener;
	}

	@Override
	public void cloudAuth(Map<String, Object> params) {
		// Comes before the request because cloudAuth on the API service is given this same map.
		HttpUtils.signForObject(params);

		cloudAuthListener.onRequestStart();
		addSubscription(ApiManager.getInstence().getCloudAccountApiService().cloudAuth(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<CloudAuthModel>() {
					@Override
					public void onError(Throwable e) {
						getCloudAuthListener(CloudAuthImple.this).onRequestFinish();
						getCloudAuthListener(CloudAuthImple.this).showError(ExceptionHandle.handleException(e).message);
					}

					@Override
					public void onNext(CloudAuthModel cloudAuthModel) {
						getCloudAuthListener(CloudAuthImple.this).onRequestFinish();
						getCloudAuthListener(CloudAuthImple.this).getData(cloudAuthModel);
					}

					@Override
					public void onCompleted() {

					}
				}));
	}


    /**
     * Static reader the observer uses to obtain the listener field of the given instance.
     */
    public static CloudAuthListener getCloudAuthListener(CloudAuthImple cloudAuthImple) {
		return cloudAuthImple.cloudAuthListener;
	}
}
