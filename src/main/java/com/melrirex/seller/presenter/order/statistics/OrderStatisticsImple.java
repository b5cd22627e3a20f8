/*
 * Requests order statistics for a shop id from the platform API service and passes the
 * OrderStatisticsModel or an error message to an OrderStatisticsListener. onRequestStart is called
 * on the caller's thread before subscribing. The call then runs on the io scheduler, and the
 * Observer below receives its results on the Android main thread.
 */
package com.melrirex.seller.presenter.order.statistics;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.order.OrderStatisticsModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单统计
 *
 */

public class OrderStatisticsImple extends BasePresenterImpl implements OrderStatisticsPresenter {
    private Context context;
    /**
     * Target of every callback; the anonymous Observer reads it through getOrderStatisticsListener
     * rather than directly.
     */
    private OrderStatisticsListener listener;

    public OrderStatisticsImple(Context context, OrderStatisticsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static OrderStatisticsListener getOrderStatisticsListener(OrderStatisticsImple presenter) {
        return presenter.listener;
    }

    /**
     * 订单统计
     */
    @Override
    public void orderStatistics(String shopId) {
        listener.onRequestStart();
        Subscription subscription = ApiManager.getInstence()
            .getPlatformApiService()
            .orderStatistics(shopId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<OrderStatisticsModel>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    OrderStatisticsImple.getOrderStatisticsListener(OrderStatisticsImple.this).onRequestFinish();
                    OrderStatisticsImple.getOrderStatisticsListener(OrderStatisticsImple.this).showError(ExceptionHandle.handleException(e).message);
                }

                // Success path: onRequestFinish is called before getData, so the listener's finish
                // handling runs ahead of its data handling.
                @Override
                public void onNext(OrderStatisticsModel model) {
                    OrderStatisticsImple.getOrderStatisticsListener(OrderStatisticsImple.this).onRequestFinish();
                    OrderStatisticsImple.getOrderStatisticsListener(OrderStatisticsImple.this).getData(model);
                }
            });
        // Registers the Subscription with the inherited addSubscription.
        addSubscription(subscription);
    }

}
