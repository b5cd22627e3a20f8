/*
 * Sends one seat-update request per call and reports its progress and result to a
 * SeatUpdateListener. The params are signed, the listener is told the request has started, and the
 * service call runs on an IO thread with callbacks delivered on the Android main thread. A
 * received model ends with onRequestFinish then getData, and an error ends with onRequestFinish
 * then showError.
 */
package com.melrirex.seller.presenter.decorate.seatUpdate;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.decorate.SeatUpdateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SeatUpdateImple extends BasePresenterImpl implements SeatUpdatePresenter{
    private Context context;
    private SeatUpdateListener seatUpdateListener;

    public SeatUpdateImple(Context context, SeatUpdateListener seatUpdateListener) {
        this.context = context;
        this.seatUpdateListener = seatUpdateListener;
    }

    @Override
    public void seatUpdate(Map<String, Object> params) {
        // Signing runs before the service call, so the request is built from the map only after
        // HttpUtils has handled it.
        HttpUtils.signForObject(params);
        // This fires before subscribing so the view can show a loading state, and the onNext and
        // onError paths below both close it with onRequestFinish.
        seatUpdateListener.onRequestStart();
        Subscription s = ApiManager.getInstence().getPlatformApiService().seatUpdate(params)
                //指定Subscribe在IO线程中执行
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SeatUpdateModel>() {
                    // This does nothing, so the listener hears only from onNext and onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        seatUpdateListener.onRequestFinish();
                        // ExceptionHandle turns the throwable into display text, so the view gets
                        // a message string and not the raw exception.
                        seatUpdateListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(SeatUpdateModel seatUpdateModel) {
                        seatUpdateListener.onRequestFinish();
                        seatUpdateListener.getData(seatUpdateModel);
                    }
                });
        // This registers the running request with BasePresenterImpl, so the base class holds the
        // subscription after this method returns.
        addSubscription(s);
    }
}
