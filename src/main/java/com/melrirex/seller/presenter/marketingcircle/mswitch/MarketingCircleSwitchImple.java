/*
 * Sends one switch request, built from a caller-supplied map, through the platform marketing API
 * service and reports to a listener given at construction. Each call passes the map to
 * HttpUtils.signForObject, marks the request started, runs the call on the IO scheduler, and on
 * the main thread ends the request before giving the listener the model or an error message.
 */
package com.melrirex.seller.presenter.marketingcircle.mswitch;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketingcircle.MarketingCircleSwitchModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MarketingCircleSwitchImple extends BasePresenterImpl implements MarketingCircleSwitchPresenter {

    private Context context;
    private MarketingCircleSwitchListener listener;

    public MarketingCircleSwitchImple(Context context, MarketingCircleSwitchListener listener) {
        this.context=context;
        this.listener=listener;
    }

    public static MarketingCircleSwitchListener getListener(MarketingCircleSwitchImple imple) {
        return imple.listener;
    }

    @Override
    public void marketingCircleSwitch(Map<String, Object> map) {
        HttpUtils.signForObject(map);
        // Called on the caller's thread before subscribing, so the start is reported before any
        // result can arrive.
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().marketingCircleSwitch(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())//在主线程中执行
                .subscribe(new Observer<MarketingCircleSwitchModel>() {
                    // Left empty: the request is ended in onNext or onError.
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        MarketingCircleSwitchListener listener = getListener(MarketingCircleSwitchImple.this);
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }
                    @Override
                    public void onNext(MarketingCircleSwitchModel model) {
                        MarketingCircleSwitchListener listener = getListener(MarketingCircleSwitchImple.this);
                        // Same order as onError: finish first, then the model goes to getData.
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                }));
    }
}
