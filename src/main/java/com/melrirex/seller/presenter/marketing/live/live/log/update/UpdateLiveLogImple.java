/*
 * Sends an edit of a live-stream log record to the live API and reports the result to a view
 * listener. updateLiveLog signals start, runs the service call on the IO scheduler and delivers
 * the reply on the Android main thread. There the anonymous Observer first ends the loading state,
 * then hands over either the reply model or an error message. The subscription is registered
 * through the base presenter's addSubscription.
 */
package com.melrirex.seller.presenter.marketing.live.live.log.update;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.live.log.UpdateLiveLogModel;
import com.melrirex.seller.model.marketing.live.log.UpdateLiveLogVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 直播记录
 */
public class UpdateLiveLogImple extends BasePresenterImpl implements UpdateLiveLogPresenter {
    /**
     * Must be non-null before updateLiveLog runs, because it is used without a check.
     */
    private UpdateLiveLogListener listener;
    private Context context;

    public UpdateLiveLogImple(Context context, UpdateLiveLogListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Static accessor that the anonymous Observer uses to reach this presenter's listener.
     */
    public static UpdateLiveLogListener getListener(UpdateLiveLogImple updateLiveLogImple) {
        return updateLiveLogImple.listener;
    }

    @Override
    public void updateLiveLog(UpdateLiveLogVo vo) {
        listener.onRequestStart();
        // Because of observeOn, the listener callbacks run on the main thread, so they may touch
        // views directly.
        addSubscription(ApiManager.getInstence().getLiveApiService().updateLiveLog(vo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateLiveLogModel>() {
                    // Left empty, because the finish signal comes only from onNext and onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getListener(UpdateLiveLogImple.this).onRequestFinish();
                        // ExceptionHandle converts the throwable into the message text passed to
                        // showError.
                        getListener(UpdateLiveLogImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(UpdateLiveLogModel model) {
                        getListener(UpdateLiveLogImple.this).onRequestFinish();
                        getListener(UpdateLiveLogImple.this).getData(model);
                    }
                }));
    }
}
