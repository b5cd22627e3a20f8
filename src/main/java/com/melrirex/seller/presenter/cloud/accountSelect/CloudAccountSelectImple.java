/*
 * Queries the cloud account through the API service and passes the result to a listener.
 * cloudAccountSelect runs the parameter map through HttpUtils.signForObject and signals
 * onRequestStart. It then runs the call on the IO scheduler and observes it on the Android main
 * thread. Both the error path and the success path call onRequestFinish before handing over a
 * message or the CloudAccountSelectModel.
 */
package com.melrirex.seller.presenter.cloud.accountSelect;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.cloud.CloudAccountSelectModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 查询云账户
 */
public class CloudAccountSelectImple extends BasePresenterImpl implements CloudAccountSelectPresenter {

	private Context context;
	private CloudAccountSelectListener cloudAccountSelectListener;

	public CloudAccountSelectImple(Context context, CloudAccountSelectListener cloudAccountSelectListener) {
		this.context = context;
		this.cloudAccountSelectListener = cloudAccountSelectListener;
	}

	@Override
	public void cloudAccountSelect(Map<String, Object> params) {
		// The same map object goes to the API call below, so this step has to come first for its
		// effect to reach the request.
		HttpUtils.signForObject(params);

		cloudAccountSelectListener.onRequestStart();
		addSubscription(ApiManager.getInstence().getCloudAccountApiService().cloudAccountSelect(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<CloudAccountSelectModel>() {
					// Failures are turned into displayable text by ExceptionHandle, after the
					// listener is told the request ended.
					@Override
					public void onError(Throwable e) {
						getCloudAccountSelectListener(CloudAccountSelectImple.this).onRequestFinish();
						getCloudAccountSelectListener(CloudAccountSelectImple.this).showError(ExceptionHandle.handleException(e).message);
					}

					@Override
					public void onNext(CloudAccountSelectModel cloudAccountSelectModel) {
						getCloudAccountSelectListener(CloudAccountSelectImple.this).onRequestFinish();
						getCloudAccountSelectListener(CloudAccountSelectImple.this).getData(cloudAccountSelectModel);
					}

					@Override
					public void onCompleted() {

					}
				}));
	}


    /**
     * Lets the anonymous observer fetch the listener stored on the given instance.
     */
    public static CloudAccountSelectListener getCloudAccountSelectListener(CloudAccountSelectImple cloudAccountSelectImple) {
		return cloudAccountSelectImple.cloudAccountSelectListener;
	}
}
