/*
 * Fetches the seat list for a mall and forwards it to a SeatListListener. The request runs on an
 * IO thread and its callbacks run on the main thread. Each response or failure first calls
 * onRequestFinish, then either getData with the model or showError with the message that
 * ExceptionHandle derives from the exception.
 */
package com.melrirex.seller.presenter.decorate.seatList;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.decorate.SeatListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 座位列表
 */

public class SeatListImple extends BasePresenterImpl implements SeatListPresenter {
    private Context context;
    private SeatListListener seatListListener;

    public SeatListImple(Context context, SeatListListener seatListListener) {
        this.context = context;
        this.seatListListener = seatListListener;
    }
    @Override
    public void seatList(String mallId) {
        seatListListener.onRequestStart();
        // The subscription is handed to the base presenter through addSubscription rather than
        // kept in a field of this class.
        addSubscription(ApiManager.getInstence().getPlatformApiService().seatList(mallId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SeatListModel>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                seatListListener.onRequestFinish();
                seatListListener.showError(ExceptionHandle.handleException(e).message);
            }
            @Override
            public void onNext(SeatListModel model) {
                seatListListener.onRequestFinish();
                seatListListener.getData(model);
            }
        }));
    }
}
