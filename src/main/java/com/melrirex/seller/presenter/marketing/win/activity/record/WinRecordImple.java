/*
 * Sends a win record query for a WinRecordVo to the store API service and reports progress and
 * outcome to a WinRecordListener. winRecord calls onRequestStart and runs the request on the io
 * scheduler. Callbacks are delivered on the Android main thread, where the listener first hears
 * onRequestFinish and then gets either the model or an error message.
 */
package com.melrirex.seller.presenter.marketing.win.activity.record;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.win.activity.WinRecordModel;
import com.melrirex.seller.model.marketing.win.activity.WinRecordVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Package:   com.melrirex.seller.presenter.marketing.win.activity.record
 * ClassName: WinRecordImple
 */
public class WinRecordImple extends BasePresenterImpl implements WinRecordPresenter {
    private Context context;

    private WinRecordListener listener;

    public WinRecordImple(Context context, WinRecordListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void winRecord(WinRecordVo vo) {
        // This runs before subscribing, so the start call always comes before any finish callback
        // for this request.
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService().winRecord(vo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<WinRecordModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                listener.onRequestFinish();
                // ExceptionHandle turns the raw Throwable into an object whose message field is
                // the text passed to the listener.
                listener.showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(WinRecordModel model) {
                listener.onRequestFinish();
                listener.getData(model);
            }

        }));
    }
}
