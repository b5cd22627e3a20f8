/*
 * Sends a cloud account creation call through the store API service using a parameter map the
 * caller fills in, and reports the result to the listener given at construction. Each call passes
 * the map to HttpUtils.signForObject, fires onRequestStart, then subscribes with the network work
 * on RxJava's IO scheduler and the callbacks on the Android main thread. The subscription is
 * handed to the base class's addSubscription.
 */
package com.melrirex.seller.presenter.store.accountCreate;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.cloud.CloudAccountCreateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CloudAccountCreateImple extends BasePresenterImpl implements CloudAccountCreatePresenter {
    private Context context;
    private CloudAccountCreateListener cloudAccountCreateListener;
    public CloudAccountCreateImple(Context context, CloudAccountCreateListener cloudAccountCreateListener){
        this.context = context;
        this.cloudAccountCreateListener = cloudAccountCreateListener;
    }

    public static CloudAccountCreateListener getCloudAccountCreateListener(CloudAccountCreateImple imple){
        return imple.cloudAccountCreateListener;
    }

    @Override
    public void cloudAccountCreate(Map<String, Object> map) {
        // Its return value is ignored, so only what it does to this same map object can affect the
        // request built below.
        HttpUtils.signForObject(map);
        cloudAccountCreateListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService().cloudAccountCreate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CloudAccountCreateModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // onRequestFinish comes before showError here, as it comes before getData
                        // in onNext, so the listener sees the request end before any result.
                        getCloudAccountCreateListener(CloudAccountCreateImple.this).onRequestFinish();
                        getCloudAccountCreateListener(CloudAccountCreateImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(CloudAccountCreateModel cloudAccountCreateModel) {
                        getCloudAccountCreateListener(CloudAccountCreateImple.this).onRequestFinish();
                        getCloudAccountCreateListener(CloudAccountCreateImple.this).getData(cloudAccountCreateModel);
                    }
                }));
    }
}
