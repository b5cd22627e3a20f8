/*
 * Loads the live provider configuration for a subject from the live API service and reports it to
 * a LiveProviderConfigListener. liveProviderConfig signals start, subscribes on the RxJava io
 * scheduler, and observes on the Android main thread. The listener then hears that the request
 * finished, followed by either the configuration model or an error message built by
 * ExceptionHandle.
 */
package com.melrirex.seller.presenter.marketing.live.config.provider;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.live.config.LiveProviderConfigModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveProviderConfigImple extends BasePresenterImpl implements LiveProviderConfigPresenter {

    private Context context;
    private LiveProviderConfigListener listener;

    public LiveProviderConfigImple(Context context, LiveProviderConfigListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns the private listener field, which the anonymous Observer reaches through
     * LiveProviderConfigImple.this.
     */
    public static LiveProviderConfigListener getListener(LiveProviderConfigImple presenterImp) {
        return presenterImp.listener;
    }

    @Override
    public void liveProviderConfig(String subjectId) {
        // Runs on the caller's thread before the request is subscribed.
        getListener(this).onRequestStart();
        // subjectId is forwarded unchecked; the resulting subscription is passed to the inherited
        // addSubscription.
        addSubscription(ApiManager.getInstence().getLiveApiService().liveProviderConfig(subjectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LiveProviderConfigModel>() {
                    // No body, so finish comes only from onNext or onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Finish is sent first, then the message that ExceptionHandle derives from
                        // the Throwable.
                        getListener(LiveProviderConfigImple.this).onRequestFinish();
                        getListener(LiveProviderConfigImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(LiveProviderConfigModel model) {
                        getListener(LiveProviderConfigImple.this).onRequestFinish();
                        getListener(LiveProviderConfigImple.this).getData(model);
                    }
                }));
    }

}
