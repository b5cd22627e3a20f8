/*
 * Fetches one marketing circle entry by id from the platform marketing API service and hands it to
 * a view listener. marketingCircleDetails signals the start of a request, runs the call on an IO
 * thread and observes on the Android main thread. There, onNext or onError ends the loading state
 * before delivering the model or a readable error message. The subscription is registered through
 * addSubscription on the base presenter.
 */
package com.melrirex.seller.presenter.marketingcircle.details;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketingcircle.MarketingCircleDetailsModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MarketingCircleDetailsImple extends BasePresenterImpl implements MarketingCircleDetailsPresenter {
    private Context context;
    private MarketingCircleDetailsListener listener;

    public MarketingCircleDetailsImple(Context context, MarketingCircleDetailsListener listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void marketingCircleDetails(Long id) {
        // Called before the request is created, so the listener's start hook always precedes its
        // finish hook.
        listener.onRequestStart();
        addSubscription(
                ApiManager.getInstence().getPlatformMarketingApiService().marketingCircleDetails(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<MarketingCircleDetailsModel>() {
                            // Intentionally has no work, because onNext already reports both the
                            // finish and the data.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Loading is closed first, then ExceptionHandle turns the
                                // throwable into a message for the view.
                                listener.onRequestFinish();
                                listener.showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(MarketingCircleDetailsModel model) {
                                listener.onRequestFinish();
                                listener.getData(model);
                            }
                        })
        );
    }
}
