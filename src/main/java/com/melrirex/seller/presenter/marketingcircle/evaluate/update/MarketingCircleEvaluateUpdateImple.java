/*
 * Sends the evaluate update request for a shop id and reports the outcome to a listener.
 * marketingCircleEvaluateUpdate signals start, calls the platform marketing API service on the IO
 * scheduler, and observes on the Android main thread. The listener then gets a finish signal,
 * followed by either the update model or an error message.
 */
package com.melrirex.seller.presenter.marketingcircle.evaluate.update;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketingcircle.MarketingCircleEvaluateUpdateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * MarketingCircle评论修改
 *
 */
public class MarketingCircleEvaluateUpdateImple extends BasePresenterImpl implements MarketingCircleEvaluateUpdatePresenter {

    private Context context;
    private MarketingCircleEvaluateUpdateListener listener;

    public MarketingCircleEvaluateUpdateImple(Context context, MarketingCircleEvaluateUpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Sends the update for one shop; shopId goes to the API as given and is not checked
     * here.
     */
    @Override
    public void marketingCircleEvaluateUpdate(String shopId) {
        listener.onRequestStart();
        // The subscription goes to the base presenter's addSubscription rather than being kept in
        // a field here.
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().marketingCircleEvaluateUpdate(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MarketingCircleEvaluateUpdateModel>() {
                    @Override
                    public void onCompleted() {
                    }


                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(MarketingCircleEvaluateUpdateModel model) {
                        // Finish is signalled before getData, the same order onError uses before
                        // showError, so both outcomes end the request first.
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                }));
    }
}
