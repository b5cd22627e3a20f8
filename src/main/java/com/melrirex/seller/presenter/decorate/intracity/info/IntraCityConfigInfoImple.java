/*
 * Fetches the intra-city delivery configuration for a mall and reports the outcome to an
 * IntraCityConfigInfoListener. A call to intraCityConfigInfo first tells the listener that loading
 * started. It then runs the API request on an IO thread and delivers either the model or an error
 * message on the Android main thread, ending the loading state first in both paths.
 */
package com.melrirex.seller.presenter.decorate.intracity.info;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.decorate.IntraCityConfigInfoModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>
 * 同城配送信息
 */

public class IntraCityConfigInfoImple extends BasePresenterImpl implements IntraCityConfigInfoPresenter {

    private Context context;
    private IntraCityConfigInfoListener listener;

    public IntraCityConfigInfoImple(Context context, IntraCityConfigInfoListener IntraCityConfigInfoListener) {
        this.context = context;
        this.listener = IntraCityConfigInfoListener;
    }

    @Override
    public void intraCityConfigInfo(String mallId) {
        // Called on the caller's thread before the request is subscribed, so the start signal
        // comes before any finish callback.
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().intraCityConfigInfo(mallId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IntraCityConfigInfoModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.onRequestFinish();
                listener.showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(IntraCityConfigInfoModel model) {
                listener.onRequestFinish();
                listener.getData(model);
            }
        }));
    }
}
