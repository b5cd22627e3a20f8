/*
 * Sends a change-alias request to the cloud account service and reports its progress and outcome
 * to a CloudChangeAliasListener. cloudChangeAlias passes the caller's map through
 * HttpUtils.signForObject, reports onRequestStart, then hands that same map to the service call,
 * which runs on an I/O thread. The reply is observed on the Android main thread. There the
 * listener gets onRequestFinish first, then either getData with the CloudChangeAliasModel or
 * showError with a converted message.
 */
package com.melrirex.seller.presenter.cloud.changeAlias;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.cloud.CloudChangeAliasModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 变更别名
 */
public class CloudChangeAliasImple extends BasePresenterImpl implements CloudChangeAliasPresenter {
    private Context context;
    private CloudChangeAliasListener cloudChangeAliasListener;

    public CloudChangeAliasImple(Context context, CloudChangeAliasListener cloudChangeAliasListener){
        this.context = context;
        this.cloudChangeAliasListener = cloudChangeAliasListener;
    }

    @Override
    public void cloudChangeAlias(Map<String, Object> params){
        HttpUtils.signForObject(params);
        cloudChangeAliasListener.onRequestStart();
        // The Subscription built here is handed to addSubscription from BasePresenterImpl rather
        // than being dropped.
        addSubscription(ApiManager.getInstence().getCloudAccountApiService().cloudChangeAlias(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CloudChangeAliasModel>() {
                    // Left empty, so onRequestFinish is reached only through onNext or onError.
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        cloudChangeAliasListener.onRequestFinish();
                        cloudChangeAliasListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(CloudChangeAliasModel model) {
                        cloudChangeAliasListener.onRequestFinish();
                        cloudChangeAliasListener.getData(model);
                    }
                }));
    }
}
