/*
 * Fetches a page of marketing circle data through the platform marketing API service and reports
 * the outcome to a MarketingCirclePageListener. marketingCirclePage calls onRequestStart and
 * builds the request from page, size and the map. The request runs on the IO scheduler and its
 * results arrive on the Android main thread. There the listener gets onRequestFinish, followed by
 * either getData or showError.
 */
package com.melrirex.seller.presenter.marketingcircle.page;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketingcircle.MarketingCirclePageModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MarketingCirclePageImple extends BasePresenterImpl implements  MarketingCirclePagePresenter{
    private Context context;
    private  MarketingCirclePageListener  listener;

    public MarketingCirclePageImple(Context context,  MarketingCirclePageListener listener) {
        this.context = context;
        this.listener = listener;
    }
    @Override
    public void marketingCirclePage(Integer page, Integer size, Map<String, Object> map) {
        // Called before subscribing, so the listener enters its loading state before any result
        // can arrive.
        listener.onRequestStart();
        // The subscription is handed to addSubscription, inherited from BasePresenterImpl, rather
        // than being kept in a field here.
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().marketingCirclePage(page,size,map)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<MarketingCirclePageModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(MarketingCirclePageModel model) {
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                }));


    }
}
