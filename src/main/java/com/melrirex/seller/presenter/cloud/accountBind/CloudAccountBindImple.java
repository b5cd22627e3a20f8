/*
 * Sends a cloud account bind request built from a caller-supplied parameter map and reports the
 * outcome to a CloudAccountBindListener. The map first goes through HttpUtils.signForObject. The
 * listener then gets onRequestStart, and the cloud account API service call runs on the io
 * scheduler with results arriving on the Android main thread. The subscription is registered with
 * addSubscription from BasePresenterImpl.
 */
package com.melrirex.seller.presenter.cloud.accountBind;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.cloud.CloudAccountBindModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CloudAccountBindImple extends BasePresenterImpl implements CloudAccountBindPresenter {
    private Context context;
    private CloudAccountBindListener cloudAccountBindListener;

    public CloudAccountBindImple(Context context, CloudAccountBindListener cloudAccountBindListener) {
        this.context = context;
        this.cloudAccountBindListener = cloudAccountBindListener;
    }


    @Override
    public void cloudAccountBind(Map<String, Object> map) {
        // Called on the same map object before that map is passed to cloudAccountBind, so the
        // service call sees the map as signForObject left it.
        HttpUtils.signForObject(map);
        cloudAccountBindListener.onRequestStart();
        Subscription subscription = ApiManager.getInstence().getCloudAccountApiService().cloudAccountBind(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CloudAccountBindModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // onRequestFinish comes before showError here and before getData in
                        // onNext, so the listener always leaves its loading state before it
                        // receives the outcome.
                        cloudAccountBindListener.onRequestFinish();
                        cloudAccountBindListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(CloudAccountBindModel model) {
                        cloudAccountBindListener.onRequestFinish();
                        cloudAccountBindListener.getData(model);
                    }
                });
        addSubscription(subscription);

    }

}
