/*
 * Sends a stock-order confirmation request and reports the result to a listener. The caller's
 * parameter map goes through HttpUtils.signForObject first. The listener is then told the request
 * has started, and the call from the platform stock API service runs on the io scheduler, with
 * results delivered on the Android main thread. Either way the listener gets onRequestFinish
 * first, then getData with the response model or showError with the message from ExceptionHandle.
 * The subscription is registered through addSubscription from the base presenter.
 */
package com.melrirex.seller.presenter.stock.order.confirmOrder;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.StockConfirmOrderModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  库存订单-确认
 */
public class StockConfirmOrderImple extends BasePresenterImpl implements StockConfirmOrderPresenter {

    private Context context;
    private StockConfirmOrderListener listener;

    public StockConfirmOrderImple(Context context, StockConfirmOrderListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Static accessor that the anonymous observer uses to reach the enclosing presenter's
     * listener.
     */
    public static StockConfirmOrderListener getListener(StockConfirmOrderImple imple) {
        return imple.listener;
    }

    @Override
    public void stockConfirmOrder(Map<String, Object> map) {
        // Signing runs before the request is built, so the request gets the map as it stands after
        // signing.
        HttpUtils.signForObject(map);
        // Start is signalled synchronously before subscribing, so it always comes before finish,
        // data or error.
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformStockApiService().stockConfirmOrder(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<StockConfirmOrderModel>() {
            // Left empty; results and failures are handled in onNext and onError.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // Finish comes before the error message, so the listener closes the request before
                // it shows the error.
                getListener(StockConfirmOrderImple.this).onRequestFinish();
                getListener(StockConfirmOrderImple.this).showError(ExceptionHandle.handleException(throwable).message);
            }

            @Override
            public void onNext(StockConfirmOrderModel stockConfirmOrderModel) {
                getListener(StockConfirmOrderImple.this).onRequestFinish();
                getListener(StockConfirmOrderImple.this).getData(stockConfirmOrderModel);
            }
        }));
    }

}
