/*
 * Loads the details of one stock order by its order number and reports them to a listener. No
 * signing step runs here; the order number goes straight to the platform stock API service. The
 * call is subscribed on the io scheduler, observed on the Android main thread, and its
 * subscription is handed to addSubscription. The listener gets onRequestStart before the call,
 * then onRequestFinish followed by getData or showError.
 */
package com.melrirex.seller.presenter.stock.order.orderDetails;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.StockOrderDetailsModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  库存订单-详情
 */
public class StockOrderDetailsImple extends BasePresenterImpl implements StockOrderDetailsPresenter {

    private Context context;
    private StockOrderDetailsListener listener;

    public StockOrderDetailsImple(Context context, StockOrderDetailsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Static accessor that the anonymous observer uses to reach the enclosing presenter's
     * listener.
     */
    public static StockOrderDetailsListener getListener(StockOrderDetailsImple imple) {
        return imple.listener;
    }

    @Override
    public void stockOrderDetails(String orderNo) {
        // Signalled synchronously before subscribing, so it comes before any callback.
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformStockApiService().stockOrderDetails(orderNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<StockOrderDetailsModel>() {
            // Left empty; results and failures are handled in onNext and onError.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // The error text passed to showError is the message field of the result from
                // ExceptionHandle.handleException.
                getListener(StockOrderDetailsImple.this).onRequestFinish();
                getListener(StockOrderDetailsImple.this).showError(ExceptionHandle.handleException(throwable).message);
            }

            @Override
            public void onNext(StockOrderDetailsModel stockOrderDetailsModel) {
                getListener(StockOrderDetailsImple.this).onRequestFinish();
                getListener(StockOrderDetailsImple.this).getData(stockOrderDetailsModel);
            }
        }));
    }

}
