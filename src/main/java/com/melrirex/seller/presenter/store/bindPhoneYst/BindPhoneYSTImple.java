/*
 * Sends the caller's parameter map to the store API service's bindPhoneYST call and reports the
 * outcome to the one listener given at construction. The map goes through HttpUtils.signForObject
 * first, the listener's onRequestStart fires next, and only then is the request subscribed. The
 * request runs on RxJava's IO scheduler and its results are observed on the Android main thread.
 */
package com.melrirex.seller.presenter.store.bindPhoneYst;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.account.BindPhoneYSTModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindPhoneYSTImple extends BasePresenterImpl implements BindPhoneYSTPresenter {
    private Context context;
    private BindPhoneYSTListener bindPhoneYSTListener;

    public BindPhoneYSTImple(Context context, BindPhoneYSTListener bindPhoneYSTListener){
        this.context = context;
        this.bindPhoneYSTListener = bindPhoneYSTListener;
    }

    public static BindPhoneYSTListener getBindPhoneYSTListener(BindPhoneYSTImple imple){
        return imple.bindPhoneYSTListener;
    }

    @Override
    public void bindPhoneYST(Map<String, Object> map) {
        // Must run before the service call below, which receives this same map object and so
        // carries whatever this step leaves in it.
        HttpUtils.signForObject(map);
        bindPhoneYSTListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService().bindPhoneYST(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BindPhoneYSTModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Both callbacks call onRequestFinish first and then hand over the error
                    // message or the model, so the listener always sees the finish before the
                    // result.
                    @Override
                    public void onError(Throwable e) {
                        getBindPhoneYSTListener(BindPhoneYSTImple.this).onRequestFinish();
                        getBindPhoneYSTListener(BindPhoneYSTImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(BindPhoneYSTModel bindPhoneYSTModel) {
                        getBindPhoneYSTListener(BindPhoneYSTImple.this).onRequestFinish();
                        getBindPhoneYSTListener(BindPhoneYSTImple.this).getData(bindPhoneYSTModel);
                    }
                }));
    }
}
