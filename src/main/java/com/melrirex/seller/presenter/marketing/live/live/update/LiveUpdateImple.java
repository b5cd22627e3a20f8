/*
 * Sends a LiveUpdateVo through the live API service and reports the outcome to a
 * LiveUpdateListener. liveUpdate signals start, runs the request on the IO scheduler and observes
 * it on the Android main thread, so every listener callback runs on the UI thread. Both the
 * success path and the error path call onRequestFinish before the result or the error message is
 * handed over. The subscription is passed to addSubscription in the base presenter.
 */
package com.melrirex.seller.presenter.marketing.live.live.update;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.live.LiveUpdateModel;
import com.melrirex.seller.model.marketing.live.LiveUpdateVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveUpdateImple extends BasePresenterImpl implements LiveUpdatePresenter {

    private Context context;
    /**
     * Set once by the constructor and must not be null, because liveUpdate calls it before the
     * request is subscribed.
     */
    private LiveUpdateListener listener;

    public LiveUpdateImple(Context context,LiveUpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void liveUpdate(LiveUpdateVo liveUpdateVo) {
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getLiveApiService().liveUpdate(liveUpdateVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LiveUpdateModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // ExceptionHandle turns the Throwable into an object, and only its message
                        // field reaches showError.
                        getListener(LiveUpdateImple.this).onRequestFinish();
                        getListener(LiveUpdateImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(LiveUpdateModel liveUpdateModel) {
                        getListener(LiveUpdateImple.this).onRequestFinish();
                        getListener(LiveUpdateImple.this).getData(liveUpdateModel);
                    }
                }));
    }

    public static LiveUpdateListener getListener(LiveUpdateImple presenter){
        return presenter.listener;
    }
}
