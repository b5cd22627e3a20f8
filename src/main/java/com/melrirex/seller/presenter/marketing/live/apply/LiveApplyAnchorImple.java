/*
 * Submits an anchor application through the live API service and reports its progress and outcome
 * to a LiveApplyAnchorListener. liveApplyAnchor signals start, subscribes on the RxJava io
 * scheduler, and observes on the Android main thread. On a reply the listener hears finish, then
 * gets the model; on a failure it hears finish, then gets a message built by ExceptionHandle.
 */
package com.melrirex.seller.presenter.marketing.live.apply;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.live.LiveApplyAnchorModel;
import com.melrirex.seller.model.marketing.live.LiveApplyAnchorVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveApplyAnchorImple extends BasePresenterImpl implements LiveApplyAnchorPresenter {

    private Context context;
    private LiveApplyAnchorListener listener;

    public LiveApplyAnchorImple(Context context, LiveApplyAnchorListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns the private listener field so that the anonymous Observer can reach it through
     * LiveApplyAnchorImple.this.
     */
    public static LiveApplyAnchorListener getListener(LiveApplyAnchorImple presenterImp) {
        return presenterImp.listener;
    }

    @Override
    public void liveApplyAnchor(LiveApplyAnchorVo liveApplyAnchorVo) {
        // Called on the caller's thread before the request is subscribed.
        getListener(this).onRequestStart();
        // The Vo is forwarded as given, with no null check here; the subscription goes to the
        // inherited addSubscription.
        addSubscription(ApiManager.getInstence().getLiveApiService().liveApplyAnchor(liveApplyAnchorVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LiveApplyAnchorModel>() {
                    // Does nothing, so completion without an item produces no finish callback.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Finish precedes showError, so the listener receives the two calls in
                        // that order.
                        getListener(LiveApplyAnchorImple.this).onRequestFinish();
                        getListener(LiveApplyAnchorImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(LiveApplyAnchorModel model) {
                        getListener(LiveApplyAnchorImple.this).onRequestFinish();
                        getListener(LiveApplyAnchorImple.this).getData(model);
                    }
                }));
    }

}
