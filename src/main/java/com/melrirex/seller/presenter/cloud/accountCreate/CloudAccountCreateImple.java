/*
 * Sends a cloud account create request from a parameter map and reports the result to a
 * CloudAccountCreateListener. The map is passed to HttpUtils.signForObject and then onRequestStart
 * is signalled. The request then runs through the cloud account API service on the io scheduler,
 * with callbacks on the Android main thread. Its subscription is kept through addSubscription in
 * BasePresenterImpl.
 */
package com.melrirex.seller.presenter.cloud.accountCreate;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.cloud.CloudAccountCreateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CloudAccountCreateImple extends BasePresenterImpl implements CloudAccountCreatePresenter {
    private Context context;
    private CloudAccountCreateListener cloudAccountCreateListener;

    public CloudAccountCreateImple(Context context, CloudAccountCreateListener cloudAccountCreateListener) {
        this.context = context;
        this.cloudAccountCreateListener = cloudAccountCreateListener;
    }


    @Override
    public void cloudAccountCreate(Map<String, Object> map) {
        // This must run before cloudAccountCreate receives the map, because the same map object is
        // what the service call gets.
        HttpUtils.signForObject(map);
        cloudAccountCreateListener.onRequestStart();
        Subscription subscription = ApiManager.getInstence().getCloudAccountApiService().cloudAccountCreate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CloudAccountCreateModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error and success both signal onRequestFinish first; the error path
                        // passes only the message extracted by ExceptionHandle.handleException.
                        cloudAccountCreateListener.onRequestFinish();
                        cloudAccountCreateListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(CloudAccountCreateModel model) {
                        cloudAccountCreateListener.onRequestFinish();
                        cloudAccountCreateListener.getData(model);
                    }
                });
        addSubscription(subscription);

    }

}
