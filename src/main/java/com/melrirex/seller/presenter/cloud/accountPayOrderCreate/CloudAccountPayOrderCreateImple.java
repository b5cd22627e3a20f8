/*
 * Sends the order-pay request to the cloud account API and reports its progress and outcome to a
 * listener. cloudAccountPayOrderCreate passes the caller's map to HttpUtils.signForObject and
 * tells the listener the request started. It then subscribes with the network work on the IO
 * scheduler and the results delivered on the Android main thread. On either a response or an
 * error, onRequestFinish fires first, followed by getData with the model or showError with a
 * message.
 */
package com.melrirex.seller.presenter.cloud.accountPayOrderCreate;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.cloud.CloudAccountPayOrderCreateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单支付接口
 */
public class CloudAccountPayOrderCreateImple extends BasePresenterImpl implements CloudAccountPayOrderCreatePresenter {

	private Context context;
	private CloudAccountPayOrderCreateListener cloudAccountPayOrderCreateListener;

	/**
	 * The listener is kept for the presenter's lifetime and receives every callback of each
	 * request made through it.
	 */
	public CloudAccountPayOrderCreateImple(Context context, CloudAccountPayOrderCreateListener cloudAccountPayOrderCreateListener) {
		this.context = context;
		this.cloudAccountPayOrderCreateListener = cloudAccountPayOrderCreateListener;
	}

	@Override
	public void cloudAccountPayOrderCreate(Map<String, Object> params) {
		// Runs before the API call, which receives this same map object, so any change
		// signForObject makes to it is part of the request.
		HttpUtils.signForObject(params);

		cloudAccountPayOrderCreateListener.onRequestStart();
		// The resulting subscription is handed to the base class through addSubscription rather
		// than discarded.
		addSubscription(ApiManager.getInstence().getCloudAccountApiService().cloudAccountPayOrderCreate(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<CloudAccountPayOrderCreateModel>() {
					@Override
					public void onError(Throwable e) {
						// Finishing is reported before the error text, so loading state can be
						// cleared whichever path is taken.
						getCloudAccountPayOrderCreateListener(CloudAccountPayOrderCreateImple.this).onRequestFinish();
						getCloudAccountPayOrderCreateListener(CloudAccountPayOrderCreateImple.this).showError(ExceptionHandle.handleException(e).message);
					}

					@Override
					public void onNext(CloudAccountPayOrderCreateModel cloudAccountPayOrderCreateModel) {
						getCloudAccountPayOrderCreateListener(CloudAccountPayOrderCreateImple.this).onRequestFinish();
						getCloudAccountPayOrderCreateListener(CloudAccountPayOrderCreateImple.this).getData(cloudAccountPayOrderCreateModel);
					}

					@Override
					public void onCompleted() {

					}
				}));
	}


    /**
     * Static accessor the anonymous observer uses to reach the listener field of the given
     * presenter instance.
     */
    public static CloudAccountPayOrderCreateListener getCloudAccountPayOrderCreateListener(CloudAccountPayOrderCreateImple cloudAccountPayOrderCreateImple) {
		return cloudAccountPayOrderCreateImple.cloudAccountPayOrderCreateListener;
	}
}
