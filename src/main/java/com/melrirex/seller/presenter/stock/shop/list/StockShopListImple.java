/*
 * Each call signals the listener's onRequestStart, builds the request on the platform stock API
 * service, and calls onRequestFinish before the model or an error message is handed over. Network
 * work runs on RxJava's IO scheduler and the callbacks are observed on the Android main thread.
 * The subscription is passed to the base class through addSubscription.
 */
package com.melrirex.seller.presenter.stock.shop.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.StockShopListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter that loads the stock shop list for shopId and passes the result or error message to
 * the listener.
 */
public class StockShopListImple extends BasePresenterImpl implements StockShopListPresenter {
    private Context context;
    private StockShopListListener listener;
    public StockShopListImple(Context context, StockShopListListener listener){
        this.context = context;
        this.listener = listener;
    }

    /**
     * Unlike the map-based presenters, shopId is sent as given, with no signing step.
     */
    @Override
    public void stockShopList(String shopId) {
        // Runs on the caller's thread before the request is built, so the start signal always
        // comes before any finish signal.
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformStockApiService().stockShopList(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StockShopListModel>() {
                    // Completion does nothing, so a stream that ends without an item never reaches
                    // onRequestFinish.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getListener(StockShopListImple.this).onRequestFinish();
                        getListener(StockShopListImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(StockShopListModel stockShopListModel) {
                        getListener(StockShopListImple.this).onRequestFinish();
                        getListener(StockShopListImple.this).getData(stockShopListModel);
                    }
                }));
    }

    public static StockShopListListener getListener(StockShopListImple imple){
        return imple.listener;
    }
}
