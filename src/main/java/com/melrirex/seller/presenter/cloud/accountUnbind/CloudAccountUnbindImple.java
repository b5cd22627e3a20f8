/*
 * Unbinds the cloud account by sending a request through the API service and forwarding the
 * outcome to a listener. The caller's params map first goes through HttpUtils.signForObject.
 * onRequestStart then fires synchronously on the calling thread. The network call runs on the IO
 * scheduler while callbacks return on the Android main thread. Each result triggers
 * onRequestFinish, then getData with the CloudAccountUnbindModel, or showError with the text from
 * ExceptionHandle.
 */
package com.melrirex.seller.presenter.cloud.accountUnbind;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.cloud.CloudAccountUnbindModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 解绑定
 */
public class CloudAccountUnbindImple extends BasePresenterImpl implements CloudAccountUnbindPresenter {

	private Context context;
	private CloudAccountUnbindListener cloudAccountUnbindListener;

	public CloudAccountUnbindImple(Context context, CloudAccountUnbindListener cloudAccountUnbindListener) {
		this.context = context;
		this.cloudAccountUnbindListener = cloudAccountUnbindListener;
	}

	@Override
	public void cloudAccountUnbind(Map<String, Object> params) {
		HttpUtils.signForObject(params);

		// Called before subscribing, so the listener sees the start before any result can arrive.
		cloudAccountUnbindListener.onRequestStart();
		addSubscription(ApiManager.getInstence().getCloudAccountApiService().cloudAccountUnbind(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<CloudAccountUnbindModel>() {
					@Override
					public void onError(Throwable e) {
						getCloudAccountUnbindListener(CloudAccountUnbindImple.this).onRequestFinish();
						getCloudAccountUnbindListener(CloudAccountUnbindImple.this).showError(ExceptionHandle.handleException(e).message);
					}

					// The parsed response is delivered only after onRequestFinish, so a listener
					// can reset its loading state first.
					@Override
					public void onNext(CloudAccountUnbindModel cloudAccountUnbindModel) {
						getCloudAccountUnbindListener(CloudAccountUnbindImple.this).onRequestFinish();
						getCloudAccountUnbindListener(CloudAccountUnbindImple.this).getData(cloudAccountUnbindModel);
					}

					@Override
					public void onCompleted() {

					}
				}));
	}


    public static CloudAccountUnbindListener getCloudAccountUnbindListener(CloudAccountUnbindImple cloudAccountUnbindImple) {
		return cloudAccountUnbindImple.cloudAccountUnbindListener;
	}
}
