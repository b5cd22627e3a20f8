/*
 * Sends a request to complete an order by QR and reports its progress and outcome to one
 * OrderCompleteByQrListener. The caller's params map goes through HttpUtils.signForObject, then
 * the listener gets onRequestStart, then the service call runs on the io scheduler with its
 * results delivered on the Android main thread. On either the error or the success path, the
 * listener first gets onRequestFinish and then the error message or the model.
 */
package com.melrirex.seller.presenter.order.completeByQr;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.order.OrderCompleteByQrModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderCompleteByQrImple extends BasePresenterImpl implements OrderCompleteByQrPresenter {
    private Context context;
    private OrderCompleteByQrListener orderCompleteByQrListener;

    /**
     * Static accessor the anonymous observer uses to reach the listener of the enclosing presenter
     * through OrderCompleteByQrImple.this.
     */
    public static OrderCompleteByQrListener getOrderCompleteByQrListener(OrderCompleteByQrImple orderCompleteByQrImple){
        return orderCompleteByQrImple.orderCompleteByQrListener;
    }

    public OrderCompleteByQrImple(Context context, OrderCompleteByQrListener orderCompleteByQrListener) {
        this.context = context;
        this.orderCompleteByQrListener = orderCompleteByQrListener;
    }

    @Override
    public void orderCompleteByQr(Map<String, Object> params) {
        // Signing runs before the service call is built, and the same map object is then handed to
        // the service.
        HttpUtils.signForObject(params);
        orderCompleteByQrListener.onRequestStart();
        // The returned subscription is passed to the base presenter's addSubscription; this class
        // keeps no reference to it.
        addSubscription(ApiManager.getInstence().getPlatformApiService().orderCompleteByQr(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderCompleteByQrModel>() {
                    // Empty, so a stream that completes without emitting an item calls no listener
                    // method, not even onRequestFinish.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getOrderCompleteByQrListener(OrderCompleteByQrImple.this).onRequestFinish();
                        getOrderCompleteByQrListener(OrderCompleteByQrImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(OrderCompleteByQrModel orderCompleteByQrModel) {
                        getOrderCompleteByQrListener(OrderCompleteByQrImple.this).onRequestFinish();
                        getOrderCompleteByQrListener(OrderCompleteByQrImple.this).getData(orderCompleteByQrModel);
                    }
                }));
    }
}
