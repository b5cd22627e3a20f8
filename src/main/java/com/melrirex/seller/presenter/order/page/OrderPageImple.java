/*
 * Loads one page of orders from the platform API service, sending the page number, page size and
 * an OrderPageVo, and forwards the OrderPageModel or an error text to an OrderPageListener.
 * onRequestStart fires before the request is subscribed. The network work runs on the io scheduler
 * and the observer runs on the Android main thread.
 */
package com.melrirex.seller.presenter.order.page;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.order.OrderPageModel;
import com.melrirex.seller.model.order.OrderPageVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 列表
 *
 */

public class OrderPageImple extends BasePresenterImpl implements OrderPagePresenter {
    private Context context;
    private OrderPageListener orderPageListener;

    public OrderPageImple(Context context, OrderPageListener listener) {
        this.context = context;
        this.orderPageListener = listener;
    }

    /**
     * Static accessor that the anonymous Observer uses, passing OrderPageImple.this, to reach the
     * listener field.
     */
    public static OrderPageListener getOrderPageListener(OrderPageImple presenter) {
        return presenter.orderPageListener;
    }

    /**
     * 订单列表
     */
    @Override
    public void orderPage(Integer pageNo, Integer pageSize, OrderPageVo orderPageVo) {
        orderPageListener.onRequestStart();
        Subscription subscription = ApiManager.getInstence()
            .getPlatformApiService()
            .orderPage(pageNo, pageSize, orderPageVo)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<OrderPageModel>() {
                // Nothing happens on completion: the finish callback is sent from onNext and
                // onError, so a stream that completes without a value sends no onRequestFinish.
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    OrderPageImple.getOrderPageListener(OrderPageImple.this).onRequestFinish();
                    OrderPageImple.getOrderPageListener(OrderPageImple.this).showError(ExceptionHandle.handleException(e).message);
                }

                @Override
                public void onNext(OrderPageModel orderPageModel) {
                    OrderPageImple.getOrderPageListener(OrderPageImple.this).onRequestFinish();
                    OrderPageImple.getOrderPageListener(OrderPageImple.this).getData(orderPageModel);
                }
            });
        addSubscription(subscription);
    }

}
