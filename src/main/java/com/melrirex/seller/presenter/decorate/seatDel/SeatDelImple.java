/*
 * Deletes a seat described by a parameter map and reports the reply to a SeatDelListener. The map
 * is passed to HttpUtils.signForObject, then handed to the platform API's seatDel call, which runs
 * on an IO thread. Its outcome arrives on the main thread, where onRequestFinish is called before
 * either getData or showError.
 */
package com.melrirex.seller.presenter.decorate.seatDel;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.decorate.SeatDelModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 座位删除
 */

public class SeatDelImple extends BasePresenterImpl implements SeatDelPresenter {
    private Context context;
    private SeatDelListener seatDelListener;

    public SeatDelImple(Context context, SeatDelListener seatDelListener) {
        this.context = context;
        this.seatDelListener = seatDelListener;
    }
    @Override
    public void seatDel(Map<String, Object> params) {
        HttpUtils.signForObject(params);
        seatDelListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().seatDel(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SeatDelModel>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                seatDelListener.onRequestFinish();
                seatDelListener.showError(ExceptionHandle.handleException(e).message);
            }
            @Override
            public void onNext(SeatDelModel model) {
                // Ending the loading state first means the view is no longer showing progress when
                // it handles the deletion result.
                seatDelListener.onRequestFinish();
                seatDelListener.getData(model);
            }
        }));
    }
}
