/*
 * Deletes a marketing circle entry through the platform marketing API service and reports the
 * result to a view listener. The parameter map is first passed through HttpUtils.signForObject,
 * then the start of the request is signalled and the call subscribed. Work runs on an IO thread
 * and callbacks on the Android main thread. onNext or onError ends the loading state before
 * passing on the model or a readable error message.
 */
package com.melrirex.seller.presenter.marketingcircle.del;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketingcircle.MarketingCircleDelModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MarketingCircleDelImple extends BasePresenterImpl implements MarketingCircleDelPresenter{
    private Context context;
    private MarketingCircleDelListener listener;

    public MarketingCircleDelImple(Context context, MarketingCircleDelListener listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void marketingCircleDel(Map<String, Object> map) {
        // Must run before the map is handed to the API call, so the sent parameters include its
        // changes. The caller's map object is the one passed on, not a copy made here.
        HttpUtils.signForObject(map);
        listener.onRequestStart();
        addSubscription(
                ApiManager.getInstence().getPlatformMarketingApiService().marketingCircleDel(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<MarketingCircleDelModel>() {
                            // No completion work is needed, since onNext already closed the
                            // loading state.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // The error is mapped through ExceptionHandle to a message string
                                // after loading ends, so the view never receives the raw
                                // throwable.
                                listener.onRequestFinish();
                                listener.showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(MarketingCircleDelModel marketingCircleDelModel) {
                                listener.onRequestFinish();
                                listener.getData(marketingCircleDelModel);
                            }
                        })
        );
    }
}
