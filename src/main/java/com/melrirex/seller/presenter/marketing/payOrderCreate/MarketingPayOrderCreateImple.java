/*
 * Creates a marketing pay order through the platform API service from a map of request parameters.
 * HttpUtils.signForObject is run on the map before the listener is told the request started, and
 * before the request is built from that map. The request runs on the IO scheduler and is observed
 * on the Android main thread. There the listener gets onRequestFinish, followed by either the
 * MarketingPayOrderCreateModel or an ExceptionHandle message.
 */
package com.melrirex.seller.presenter.marketing.payOrderCreate;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.MarketingPayOrderCreateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MarketingPayOrderCreateImple extends BasePresenterImpl implements MarketingPayOrderCreatePresenter {

    private Context context;
    private MarketingPayOrderCreateListener marketingPayOrderCreateListener;

    public MarketingPayOrderCreateImple(Context context, MarketingPayOrderCreateListener listener) {
        this.context = context;
        this.marketingPayOrderCreateListener = listener;
    }

    @Override
    public void marketingPayOrderCreate(Map<String, Object> map) {
        // The API call below receives this same map only after signForObject has run on it, so
        // these two calls must stay in this order.
        HttpUtils.signForObject(map);
        marketingPayOrderCreateListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().marketingPayOrderCreate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MarketingPayOrderCreateModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getMarketingPayOrderCreateListener(MarketingPayOrderCreateImple.this).onRequestFinish();
                        getMarketingPayOrderCreateListener(MarketingPayOrderCreateImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    // Finish is reported before getData, so the listener sees the request end
                    // before it receives the model.
                    @Override
                    public void onNext(MarketingPayOrderCreateModel model) {
                        getMarketingPayOrderCreateListener(MarketingPayOrderCreateImple.this).onRequestFinish();
                        getMarketingPayOrderCreateListener(MarketingPayOrderCreateImple.this).getData(model);
                    }
                }));
    }

    public static MarketingPayOrderCreateListener getMarketingPayOrderCreateListener(MarketingPayOrderCreateImple presenter) {
        return presenter.marketingPayOrderCreateListener;
    }
}
