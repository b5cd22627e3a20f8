/*
 * Calls the platform API's marketingByShop endpoint with a parameter map from the caller and
 * reports the result to a MarketingByShopListener. The map goes through HttpUtils.signForObject
 * before start is signalled and before the request is built. The request is subscribed on the IO
 * scheduler and observed on the Android main thread, so every listener callback runs on the main
 * thread.
 */
package com.melrirex.seller.presenter.marketing.shop;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.MarketingByShopModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MarketingByShopImple extends BasePresenterImpl implements MarketingByShopPresenter {

    private Context context;
    private MarketingByShopListener marketingByShopListener;

    public MarketingByShopImple(Context context, MarketingByShopListener listener) {
        this.context = context;
        this.marketingByShopListener = listener;
    }

    @Override
    public void marketingByShop(Map<String, Object> map) {
        HttpUtils.signForObject(map);
        // Start is signalled only after signing, so an exception thrown from signForObject leaves
        // the listener with neither a start call nor a finish call.
        marketingByShopListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().marketingByShop(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MarketingByShopModel>() {
                    // Completion needs no handling; onNext and onError each send the finish
                    // signal.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getMarketingByShopListener(MarketingByShopImple.this).onRequestFinish();
                        getMarketingByShopListener(MarketingByShopImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    // A result yields onRequestFinish and then getData with the
                    // MarketingByShopModel, in that order.
                    @Override
                    public void onNext(MarketingByShopModel model) {
                        getMarketingByShopListener(MarketingByShopImple.this).onRequestFinish();
                        getMarketingByShopListener(MarketingByShopImple.this).getData(model);
                    }
                }));
    }

    public static MarketingByShopListener getMarketingByShopListener(MarketingByShopImple presenter) {
        return presenter.marketingByShopListener;
    }
}
