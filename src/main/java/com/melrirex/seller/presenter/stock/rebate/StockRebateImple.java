/*
 * Requests stock rebate data for one id and reports the outcome to a listener. stockRebate signals
 * the listener that a request has started, asks the platform stock API service for the rebate, and
 * registers the subscription through the base class. The call runs on the IO scheduler and results
 * are delivered on the Android main thread. Unlike the map-based presenters, there is no signing
 * step, and the id string goes to the service as given.
 */
package com.melrirex.seller.presenter.stock.rebate;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.StockRebateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StockRebateImple extends BasePresenterImpl implements StockRebatePresenter {

    private Context context;

    private StockRebateListener listener;

    public StockRebateImple(Context context, StockRebateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void stockRebate(String id) {

        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformStockApiService().stockRebate(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<StockRebateModel>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // The request is marked finished before the error text is delivered, matching
                    // the order used on success.
                    listener.onRequestFinish();
                    listener.showError(ExceptionHandle.handleException(e).message);
                }

                @Override
                public void onNext(StockRebateModel stockRebateModel) {
                    listener.onRequestFinish();
                    listener.getData(stockRebateModel);
                }
            }));
    }
}
