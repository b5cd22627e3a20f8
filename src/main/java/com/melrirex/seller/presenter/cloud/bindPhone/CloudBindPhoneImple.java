/*
 * Sends the cloud account phone bind request and passes the result to a listener. The map is
 * handed to HttpUtils.signForObject, the listener gets onRequestStart, and the call is subscribed
 * on the IO scheduler. On the main thread, onRequestFinish comes first, then getData with the
 * model or showError with a message.
 */
package com.melrirex.seller.presenter.cloud.bindPhone;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.cloud.CloudBindPhoneModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 绑定手机
 */
public class CloudBindPhoneImple extends BasePresenterImpl implements CloudBindPhonePresenter {

    private Context context;
    private CloudBindPhoneListener cloudBindPhoneListener;
    public CloudBindPhoneImple(Context context, CloudBindPhoneListener cloudBindPhoneListener) {
        super();
        this.context = context;
        this.cloudBindPhoneListener = cloudBindPhoneListener;
    }

    @Override
    public void cloudBindPhone(Map<String, Object> map) {
        // Must come before the service call, because that call sends this same map object.
        HttpUtils.signForObject(map);
        cloudBindPhoneListener.onRequestStart();
        // The request runs off the main thread, and the results are observed on it, so the
        // listener can touch views.
        addSubscription(ApiManager.getInstence().getCloudAccountApiService().cloudBindPhone(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CloudBindPhoneModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Ends the loading state before the error text from ExceptionHandle is
                        // shown.
                        cloudBindPhoneListener.onRequestFinish();
                        cloudBindPhoneListener.showError(ExceptionHandle.handleException(throwable).message);
                    }

                    @Override
                    public void onNext(CloudBindPhoneModel cloudBindPhoneModel) {
                        cloudBindPhoneListener.onRequestFinish();
                        cloudBindPhoneListener.getData(cloudBindPhoneModel);
                    }
                }));
    }

}
