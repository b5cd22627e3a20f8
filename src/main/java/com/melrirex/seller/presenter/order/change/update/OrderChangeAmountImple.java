/*
 * Sends an order's new amount through the platform API service and hands the outcome to the
 * listener. The request runs on the io scheduler and its callbacks on the Android main thread. Its
 * subscription goes to the base class, so unsubscrible cancels it along with the presenter's
 * others. The listener sees onRequestStart first, then onRequestFinish followed by either getData
 * or showError, so a loading state opened at the start is closed on both paths.
 */
package com.melrirex.seller.presenter.order.change.update;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.order.OrderChangeAmountModel;
import com.melrirex.seller.model.order.OrderDetailsModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderChangeAmountImple extends BasePresenterImpl implements OrderChangeAmountPresenter {
    private Context context;
    private OrderChangeAmountListener orderChangeAmountListener;

    public OrderChangeAmountImple(Context context, OrderChangeAmountListener orderChangeAmountListener) {
        this.context = context;
        this.orderChangeAmountListener = orderChangeAmountListener;
    }

    @Override
    public void orderChangeAmount(Double changeAmount, OrderDetailsModel.Data changeAmountVo) {
        orderChangeAmountListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().orderChangeAmount(changeAmount, changeAmountVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderChangeAmountModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        orderChangeAmountListener.onRequestFinish();
                        // ExceptionHandle maps the throwable to a text message for the screen.
                        orderChangeAmountListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(OrderChangeAmountModel model) {
                        orderChangeAmountListener.onRequestFinish();
                        orderChangeAmountListener.getData(model);
                    }
                }));
    }
}
