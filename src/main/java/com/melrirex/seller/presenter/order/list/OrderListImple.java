/*
 * Loads an order list from the platform service using two maps, query params and a request body,
 * and reports it to an OrderListListener. onRequestStart fires before subscribing, the call runs
 * on the io scheduler, and the listener is called back on the Android main thread. Both a result
 * and an error end with onRequestFinish first, then getData with the OrderListModel or showError
 * with the handled message.
 */
package com.melrirex.seller.presenter.order.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.order.OrderListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Function:    [ 获取 - 订单列表之接口 ]
 */

public class OrderListImple extends BasePresenterImpl implements OrderListPresenter {
    private Context context;
    private OrderListListener orderListListener;

    public static OrderListListener getOrderListListener(OrderListImple orderListImple){
        return orderListImple.orderListListener;
    }

    public OrderListImple(Context context, OrderListListener orderListListener) {
        this.context = context;
        this.orderListListener = orderListListener;
    }

    @Override
    public void orderList(Map<String, Object> params, Map<String, Object> body) {
        orderListListener.onRequestStart();
        // Both maps reach the service as given, without the HttpUtils.signForObject step used for
        // QR completion.
        addSubscription(ApiManager.getInstence().getPlatformApiService().orderList(params,body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderListModel>() {
                    // Does nothing; a stream that completes with no item leaves the listener
                    // without onRequestFinish.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getOrderListListener(OrderListImple.this).onRequestFinish();
                        getOrderListListener(OrderListImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(OrderListModel orderListModel) {
                        getOrderListListener(OrderListImple.this).onRequestFinish();
                        getOrderListListener(OrderListImple.this).getData(orderListModel);
                    }
                }));
    }
}
