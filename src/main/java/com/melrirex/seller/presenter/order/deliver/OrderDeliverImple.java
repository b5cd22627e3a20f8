/*
 * Submits an OrderDeliverVo to the platform service and reports the outcome to an
 * OrderDeliverListener. onRequestStart fires on the calling thread before the request is
 * subscribed. The call runs on the io scheduler and its result is observed on the Android main
 * thread. On success or failure, the listener first gets onRequestFinish and then either getData
 * with the OrderDeliverModel or showError with the message ExceptionHandle derives from the
 * throwable.
 */
package com.melrirex.seller.presenter.order.deliver;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.order.OrderDeliverModel;
import com.melrirex.seller.model.order.OrderDeliverVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDeliverImple extends BasePresenterImpl implements OrderDeliverPresenter{
    private Context context;
    private OrderDeliverListener listener;

    public OrderDeliverImple(Context context, OrderDeliverListener listener) {
        this.context = context;
        this.listener = listener;
    }
    public static OrderDeliverListener getListener(OrderDeliverImple orderDeliverImple){
        return orderDeliverImple.listener;
    }
    @Override
    public void orderDeliver(OrderDeliverVo orderDeliverVo) {
        // A null listener fails here with a NullPointerException before any request is built.
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().orderDeliver(orderDeliverVo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderDeliverModel>() {
                    // No listener call on completion; the finish signal comes only from onNext or
                    // onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getListener(OrderDeliverImple.this).onRequestFinish();
                        getListener(OrderDeliverImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(OrderDeliverModel orderDeliverModel) {
                        getListener(OrderDeliverImple.this).onRequestFinish();
                        getListener(OrderDeliverImple.this).getData(orderDeliverModel);
                    }
                }));
    }
}
