/*
 * Sends one decoration-update request per call and reports its progress and result to a
 * DecorateUpdateListener. The listener is told the request has started, and the service call runs
 * on an IO thread with callbacks delivered on the Android main thread. A received model ends with
 * onRequestFinish then getData, and an error ends with onRequestFinish then showError.
 */
package com.melrirex.seller.presenter.decorate.update;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.decorate.DecorateUpdateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DecorateUpdateImple extends BasePresenterImpl implements DecorateUpdatePresenter{
    private Context context;
    private DecorateUpdateListener decorateUpdateListener;

    public DecorateUpdateImple(Context context, DecorateUpdateListener decorateUpdateListener) {
        this.context = context;
        this.decorateUpdateListener = decorateUpdateListener;
    }

    @Override
    public void decorateUpdate(Map<String, Object> params) {
        // Unlike the seat update, params go to decorateUpdate as passed in, with no HttpUtils
        // signing step before the call.
        decorateUpdateListener.onRequestStart();
        Subscription s = ApiManager.getInstence().getPlatformApiService().decorateUpdate(params)
                //指定Subscribe在IO线程中执行
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DecorateUpdateModel>() {
                    // This does nothing, so the listener hears only from onNext and onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        decorateUpdateListener.onRequestFinish();
                        // ExceptionHandle turns the throwable into display text for showError.
                        decorateUpdateListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(DecorateUpdateModel decorateUpdateModel) {
                        decorateUpdateListener.onRequestFinish();
                        decorateUpdateListener.getData(decorateUpdateModel);
                    }
                });
        // This registers the running request with BasePresenterImpl, so the base class holds the
        // subscription.
        addSubscription(s);
    }
}
