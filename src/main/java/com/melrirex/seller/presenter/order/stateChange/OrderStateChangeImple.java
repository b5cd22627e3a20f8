/*
 * Sends an order state change, given as a key-value map, to the platform API service and reports
 * the OrderStateChangeModel or an error message to an OrderStateChangeListener. The map goes
 * through HttpUtils.signForObject before anything else, then onRequestStart fires. The request is
 * then subscribed on the io scheduler, with callbacks observed on the Android main thread. Each
 * outcome calls onRequestFinish first and then getData or showError.
 */
package com.melrirex.seller.presenter.order.stateChange;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.order.OrderStateChangeModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单状态修改
 *
 */

public class OrderStateChangeImple extends BasePresenterImpl implements OrderStateChangePresenter {
    private Context context;
    private OrderStateChangeListener orderStateChangeListener;

    public OrderStateChangeImple(Context context, OrderStateChangeListener orderStateChangeListener) {
        this.context = context;
        this.orderStateChangeListener = orderStateChangeListener;
    }

    public static OrderStateChangeListener getOrderStateChangeListener(OrderStateChangeImple presenter) {
        return presenter.orderStateChangeListener;
    }

    /**
     * 订单状态修改
     */
    @Override
    public void orderStateChange(Map<String, Object> params) {
        // The map object that signForObject receives is the same one passed to orderStateChange
        // below, so any change it makes to the map travels with the request; it runs on the
        // caller's thread before onRequestStart.
        HttpUtils.signForObject(params);
        orderStateChangeListener.onRequestStart();
        Subscription subscription = ApiManager.getInstence()
            .getPlatformApiService()
            .orderStateChange(params)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<OrderStateChangeModel>() {
                @Override
                public void onCompleted() {
                }

                // Failure path: ExceptionHandle turns the Throwable into an object whose message
                // field is passed to showError.
                @Override
                public void onError(Throwable e) {
                    OrderStateChangeImple.getOrderStateChangeListener(OrderStateChangeImple.this).onRequestFinish();
                    OrderStateChangeImple.getOrderStateChangeListener(OrderStateChangeImple.this).showError(ExceptionHandle.handleException(e).message);
                }

                @Override
                public void onNext(OrderStateChangeModel orderStateChangeModel) {
                    OrderStateChangeImple.getOrderStateChangeListener(OrderStateChangeImple.this).onRequestFinish();
                    OrderStateChangeImple.getOrderStateChangeListener(OrderStateChangeImple.this).getData(orderStateChangeModel);
                }
            });
        addSubscription(subscription);
    }

}
