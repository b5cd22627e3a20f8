/*
 * Submits a new seat built from a parameter map and reports the server's reply to a
 * SeatAddListener. The map goes through HttpUtils.signForObject before the request is made. The
 * call then runs on an IO thread with results delivered on the main thread, ending the loading
 * state before the model or error message is passed on.
 */
package com.melrirex.seller.presenter.decorate.seatAdd;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.decorate.SeatAddModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 座位新增
 */

public class SeatAddImple extends BasePresenterImpl implements SeatAddPresenter {
    private Context context;
    private SeatAddListener seatAddListener;

    public SeatAddImple(Context context, SeatAddListener seatAddListener) {
        this.context = context;
        this.seatAddListener = seatAddListener;
    }
    @Override
    public void seatAdd(Map<String, Object> params) {
        // Must run before seatAdd is called on the API service, since the request is built from
        // this same map.
        HttpUtils.signForObject(params);
        seatAddListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().seatAdd(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SeatAddModel>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                seatAddListener.onRequestFinish();
                seatAddListener.showError(ExceptionHandle.handleException(e).message);
            }
            @Override
            public void onNext(SeatAddModel model) {
                seatAddListener.onRequestFinish();
                seatAddListener.getData(model);
            }
        }));
    }
}
