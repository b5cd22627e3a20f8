/*
 * Fetches the details of one order by its number and passes them to an OrderDetailsListener. The
 * request runs on the io scheduler, its callbacks run on the Android main thread, and the
 * subscription goes to the base presenter's addSubscription. Both the error and the success path
 * call onRequestFinish first, so the listener can end its loading state before it shows the
 * message or the OrderDetailsModel.
 */
package com.melrirex.seller.presenter.order.details;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.order.OrderDetailsModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Function:    [ 获取 - 当前订单详细信息 之接口 ]
 */

public class OrderDetailsImple extends BasePresenterImpl implements OrderDetailsPresenter {
    private Context context;
    private OrderDetailsListener orderDetailsListener;

    /**
     * Lets the anonymous observer read the listener of the enclosing presenter through
     * OrderDetailsImple.this.
     */
    public static OrderDetailsListener getOrderDetailsListener(OrderDetailsImple orderDetailsImple){
        return orderDetailsImple.orderDetailsListener;
    }

    public OrderDetailsImple(Context context, OrderDetailsListener orderDetailsListener) {
        this.context = context;
        this.orderDetailsListener = orderDetailsListener;
    }

    /**
     * orderNo goes to the service unchanged. This method does no null or empty check.
     */
    @Override
    public void orderDetails(String orderNo) {
        // Called synchronously on the caller's thread, before the subscription exists.
        orderDetailsListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().orderDetails(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderDetailsModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getOrderDetailsListener(OrderDetailsImple.this).onRequestFinish();
                        // ExceptionHandle.handleException turns the throwable into an object whose
                        // message field is what the listener shows.
                        getOrderDetailsListener(OrderDetailsImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(OrderDetailsModel orderDetailsModel) {
                        getOrderDetailsListener(OrderDetailsImple.this).onRequestFinish();
                        getOrderDetailsListener(OrderDetailsImple.this).getData(orderDetailsModel);
                    }
                }));
    }
}
