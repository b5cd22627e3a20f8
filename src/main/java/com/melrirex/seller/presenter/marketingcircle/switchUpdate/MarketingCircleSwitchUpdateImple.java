/*
 * Sends a marketing circle switch update, built from a parameter map, to the platform marketing
 * API service and reports the result to a MarketingCircleSwitchUpdateListener. The map goes
 * through HttpUtils.signForObject first, and then the listener gets onRequestStart. The request
 * runs on the IO scheduler and the callbacks arrive on the Android main thread. They come as
 * onRequestFinish, followed by getData or showError.
 */
package com.melrirex.seller.presenter.marketingcircle.switchUpdate;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketingcircle.MarketingCircleSwitchUpdateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class  MarketingCircleSwitchUpdateImple  extends BasePresenterImpl implements   MarketingCircleSwitchUpdatePresenter{
    private Context context;
    private  MarketingCircleSwitchUpdateListener listener;

    public MarketingCircleSwitchUpdateImple(Context context,  MarketingCircleSwitchUpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void marketingCircleSwitchUpdate(Map<String, Object> map) {
        // Runs before the service call receives the map, so anything it changes in the map becomes
        // part of the request.
        HttpUtils.signForObject(map);
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().marketingCircleSwitchUpdate(map)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<MarketingCircleSwitchUpdateModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, ExceptionHandle turns the throwable into an object whose
                        // message is passed to showError.
                        listener.onRequestFinish();
                        listener.showError( ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(MarketingCircleSwitchUpdateModel model) {
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                }));


    }
}
