/*
 * Posts a transActivityToCloud request built from a caller's parameter map and feeds the outcome
 * back to a TransferActivityToCloudListener. The map is passed to HttpUtils.signForObject, the
 * listener is told the request started, and the service call is subscribed on the IO scheduler
 * with results observed on the Android main thread. An emitted model leads to onRequestFinish and
 * then getData; a failure leads to onRequestFinish and then showError.
 */
package com.melrirex.seller.presenter.yst.transfer.activity;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.yst.TransferToCloudModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransferActivityToCloudImple extends BasePresenterImpl implements TransferActivityToCloudPresenter {
    private Context context;
    private TransferActivityToCloudListener transferToCloudListener;

    public TransferActivityToCloudImple(Context context, TransferActivityToCloudListener transferToCloudListener) {
        this.context = context;
        this.transferToCloudListener = transferToCloudListener;
    }

    @Override
    public void transferActivityToCloud(Map<String, Object> params) {
        // This must stay ahead of the service call, which receives this same map object after
        // signing.
        HttpUtils.signForObject(params);
        transferToCloudListener.onRequestStart();
        // The subscription is passed to addSubscription so the base presenter holds it; this class
        // keeps no reference of its own.
        addSubscription(ApiManager.getInstence().getCloudAccountApiService().transActivityToCloud(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TransferToCloudModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        transferToCloudListener.onRequestFinish();
                        transferToCloudListener.showError(ExceptionHandle.handleException(throwable).message);
                    }

                    @Override
                    public void onNext(TransferToCloudModel model) {
                        transferToCloudListener.onRequestFinish();
                        transferToCloudListener.getData(model);
                    }
                }));
    }
}
