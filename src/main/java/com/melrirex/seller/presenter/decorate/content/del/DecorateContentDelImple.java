/*
 * Deletes one piece of decorate content by id on a background thread and reports back to a view
 * listener. It tells the listener the request started, then asks the platform API service for the
 * deletion. It delivers either the result model or an error message on the Android main thread,
 * and calls onRequestFinish before either one.
 */
package com.melrirex.seller.presenter.decorate.content.del;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.decorate.DecorateContentDelModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DecorateContentDelImple extends BasePresenterImpl implements DecorateContentDelPresenter {
    //上下文
    private Context context;
    /**
     * Receives every progress, result and error callback; it is set once in the constructor.
     */
    private DecorateContentDelListener listener;

    public DecorateContentDelImple(Context context, DecorateContentDelListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Static accessor that the anonymous observer uses to reach the listener of the enclosing
     * presenter.
     */
    public static DecorateContentDelListener getListener(DecorateContentDelImple presenter) {
        return presenter.listener;
    }

    @Override
    public void decorateContentDel(Integer id) {
        getListener(DecorateContentDelImple.this).onRequestStart();
        // The call runs on the io scheduler and its callbacks on the main thread, so listener
        // methods may touch views.
        Subscription rxSubscription = ApiManager.getInstence().getPlatformApiService()
                .decorateContentDel(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DecorateContentDelModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        getListener(DecorateContentDelImple.this).onRequestFinish();
                        // The throwable goes through ExceptionHandle to get the text passed to
                        // showError.
                        getListener(DecorateContentDelImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(DecorateContentDelModel decorateContentDelModel) {
                        getListener(DecorateContentDelImple.this).onRequestFinish();
                        getListener(DecorateContentDelImple.this).getData(decorateContentDelModel);
                    }
                });
        // The subscription is registered with the base presenter through addSubscription rather
        // than kept locally.
        addSubscription(rxSubscription);
    }
}
