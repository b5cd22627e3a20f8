/*
 * Submits an order id and an invoice string to the store API service's orderUpdateImg call and
 * reports the result to an OrderUpdateImgListener. Both strings are passed through unchanged;
 * nothing here checks them for null or empty. onRequestStart fires first and the request runs on
 * the io scheduler. onRequestFinish, followed by getData or showError, is delivered on the Android
 * main thread.
 */
package com.melrirex.seller.presenter.order.updateimg;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.order.OrderUpdateImgModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单图片更新
 *
 */

public class OrderUpdateImgImple extends BasePresenterImpl implements OrderUpdateImgPresenter {
    private Context context;
    private OrderUpdateImgListener listener;

    public OrderUpdateImgImple(Context context, OrderUpdateImgListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Lets the anonymous Observer, given OrderUpdateImgImple.this, reach the private listener
     * field.
     */
    public static OrderUpdateImgListener getOrderUpdateImgListener(OrderUpdateImgImple presenter) {
        return presenter.listener;
    }

    /**
     * 订单图片更新
     */
    @Override
    public void orderUpdateImg(String orderId, String invoice) {
        listener.onRequestStart();
        Subscription subscription = ApiManager.getInstence()
            .getStoreApiService()
            .orderUpdateImg(orderId, invoice)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<OrderUpdateImgModel>() {
                @Override
                public void onCompleted() {
                }

                // An error ends the stream, so after onRequestFinish and showError no getData call
                // follows for this request.
                @Override
                public void onError(Throwable e) {
                    OrderUpdateImgImple.getOrderUpdateImgListener(OrderUpdateImgImple.this).onRequestFinish();
                    OrderUpdateImgImple.getOrderUpdateImgListener(OrderUpdateImgImple.this).showError(ExceptionHandle.handleException(e).message);
                }

                @Override
                public void onNext(OrderUpdateImgModel orderUpdateImgModel) {
                    OrderUpdateImgImple.getOrderUpdateImgListener(OrderUpdateImgImple.this).onRequestFinish();
                    OrderUpdateImgImple.getOrderUpdateImgListener(OrderUpdateImgImple.this).getData(orderUpdateImgModel);
                }
            });
        // Hands the Subscription to the inherited addSubscription.
        addSubscription(subscription);
    }

}
