/*
 * Cancels one supply order by id and reports the server's StockCancelOrderModel reply to a
 * StockCancelOrderListener. The listener sees onRequestStart, then onRequestFinish followed by
 * getData on success or showError on failure, both on the Android main thread.
 */
package com.melrirex.seller.presenter.stock.order.cancel;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.StockCancelOrderModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能：供货订单撤销
 **/

public class StockCancelOrderImple extends BasePresenterImpl implements StockCancelOrderPresenter {

    private Context context;
    private StockCancelOrderListener listener;

    public StockCancelOrderImple(Context context, StockCancelOrderListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void stockCancelOrder(String orderId) {

        listener.onRequestStart();

        // The order id is sent as given; subscribeOn keeps the network call off the main thread.
        addSubscription(ApiManager.getInstence().getPlatformStockApiService().stockCancelOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StockCancelOrderModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Finish comes before showError so the progress state ends however the
                        // request fails.
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(StockCancelOrderModel model) {
                        // The reply is passed on untouched, and no field of the model is inspected
                        // here.
                        listener.onRequestFinish();
                        listener.getData(model);
                    }

                })
        );
    }

}
