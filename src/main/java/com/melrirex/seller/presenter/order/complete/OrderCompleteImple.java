/*
 * Marks an order complete. The caller's parameter map is passed to HttpUtils.signForObject, and
 * the same map is then sent through the platform API service. The call runs on the io scheduler
 * with callbacks on the main thread, and its subscription is added to the base class for
 * unsubscrible. The listener gets onRequestStart, then onRequestFinish and either getData or
 * showError.
 */
package com.melrirex.seller.presenter.order.complete;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.order.OrderCompleteModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderCompleteImple extends BasePresenterImpl implements OrderCompletePresenter {
    private Context context;
    private OrderCompleteListener orderCompleteListener;

    public OrderCompleteImple(Context context, OrderCompleteListener orderCompleteListener) {
        this.context = context;
        this.orderCompleteListener = orderCompleteListener;
    }

    @Override
    public void orderComplete(Map<String, Object> params) {
        // Signing comes first, before the loading state starts and before the request is built
        // from params.
        HttpUtils.signForObject(params);
        orderCompleteListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().orderComplete(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderCompleteModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        orderCompleteListener.onRequestFinish();
                        // ExceptionHandle turns the error into a message, which is shown through
                        // the listener.
                        orderCompleteListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(OrderCompleteModel model) {
                        orderCompleteListener.onRequestFinish();
                        orderCompleteListener.getData(model);
                    }
                }));
    }
}
