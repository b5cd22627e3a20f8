/*
 * Calls the platform API's marketingByProvider endpoint with a parameter map from the caller and
 * reports the result to a MarketingByProviderListener. signForObject runs on the map first. Then
 * start is signalled and the request is subscribed on the IO scheduler, with results observed on
 * the Android main thread. Success delivers onRequestFinish and then the MarketingByProviderModel;
 * failure delivers onRequestFinish and then a message from ExceptionHandle.
 */
package com.melrirex.seller.presenter.marketing.provider;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.MarketingByProviderModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MarketingByProviderImple extends BasePresenterImpl implements MarketingByProviderPresenter {

    private Context context;
    /**
     * Receives every callback for this presenter; the anonymous Observer reads it through the
     * static getter rather than the field directly.
     */
    private MarketingByProviderListener marketingByProviderListener;

    public MarketingByProviderImple(Context context, MarketingByProviderListener listener) {
        this.context = context;
        this.marketingByProviderListener = listener;
    }

    @Override
    public void marketingByProvider(Map<String, Object> map) {
        HttpUtils.signForObject(map);
        marketingByProviderListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().marketingByProvider(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MarketingByProviderModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Every kind of error ends the request the same way: first the finish call,
                    // then a display message.
                    @Override
                    public void onError(Throwable e) {
                        getMarketingByProviderListener(MarketingByProviderImple.this).onRequestFinish();
                        getMarketingByProviderListener(MarketingByProviderImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(MarketingByProviderModel model) {
                        getMarketingByProviderListener(MarketingByProviderImple.this).onRequestFinish();
                        getMarketingByProviderListener(MarketingByProviderImple.this).getData(model);
                    }
                }));
    }

    /**
     * Static accessor the Observer uses to read the private listener from the enclosing presenter
     * instance.
     */
    public static MarketingByProviderListener getMarketingByProviderListener(MarketingByProviderImple presenter) {
        return presenter.marketingByProviderListener;
    }
}
