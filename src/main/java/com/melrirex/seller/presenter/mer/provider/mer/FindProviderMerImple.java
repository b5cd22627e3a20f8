/*
 * Requests provider data from the store API service with the given providerId string and forwards
 * the result to a FindProviderMerListener. The call is subscribed on the IO scheduler and observed
 * on the Android main thread, so the observer's listener calls run on the main thread.
 * onRequestStart fires first, then onRequestFinish comes before either getData or showError. The
 * Subscription goes to addSubscription in the base class.
 */
package com.melrirex.seller.presenter.mer.provider.mer;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.mer.FindProviderMerModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter that loads provider data for one providerId and reports the outcome to one listener.
 */
public class FindProviderMerImple extends BasePresenterImpl implements FindProviderMerPresenter {
    private Context context;
    private FindProviderMerListener listener;

    public FindProviderMerImple(Context context, FindProviderMerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Lets the anonymous observer reach the enclosing instance's listener field, which only the
     * constructor sets.
     */
    public static FindProviderMerListener getListener(FindProviderMerImple findProviderMerImple) {
        return findProviderMerImple.listener;
    }

    @Override
    public void findProviderMer(String providerId) {
        listener.onRequestStart();
        Subscription subscription = ApiManager.getInstence().getStoreApiService()
                .findProviderMer(providerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FindProviderMerModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getListener(FindProviderMerImple.this).onRequestFinish();
                        // The Throwable is converted by ExceptionHandle.handleException, and only
                        // its message text reaches the listener; the exception object itself is
                        // not passed on.
                        getListener(FindProviderMerImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(FindProviderMerModel httpResult) {
                        getListener(FindProviderMerImple.this).onRequestFinish();
                        getListener(FindProviderMerImple.this).getData(httpResult);
                    }
                });
        addSubscription(subscription);
    }
}
