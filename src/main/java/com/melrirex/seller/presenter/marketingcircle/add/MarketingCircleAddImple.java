/*
 * Posts a new marketing circle entry to the platform marketing API service and relays the result
 * to a view listener. marketingCircleAdd signals the start of a request, subscribes with network
 * work on an IO thread, and observes on the Android main thread. On that thread, onNext or onError
 * closes the loading state and then hands over the model or a readable error message. The
 * subscription goes to the base presenter through addSubscription.
 */
package com.melrirex.seller.presenter.marketingcircle.add;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketingcircle.MarketingCircleAddModel;
import com.melrirex.seller.model.marketingcircle.MarketingCircleAddVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MarketingCircleAddImple extends BasePresenterImpl implements MarketingCircleAddPresenter{
    private Context context;
    private MarketingCircleAddListener listener;

    public MarketingCircleAddImple(Context context, MarketingCircleAddListener listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void marketingCircleAdd(MarketingCircleAddVo vo) {
        // Issued before the request is built, so the view enters its loading state before any
        // callback can run.
        listener.onRequestStart();
        addSubscription(
                ApiManager.getInstence().getPlatformMarketingApiService().marketingCircleAdd(vo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<MarketingCircleAddModel>() {
                            // Left empty because both terminal paths, onNext and onError, already
                            // call onRequestFinish.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // The throwable is converted through ExceptionHandle into a
                                // message string, so the listener only ever receives text, not the
                                // raw exception.
                                listener.onRequestFinish();
                                listener.showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(MarketingCircleAddModel marketingCircleAddModel) {
                                listener.onRequestFinish();
                                listener.getData(marketingCircleAddModel);
                            }
                        })
        );
    }
}
