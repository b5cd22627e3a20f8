/*
 * Sends a list of StockShippingFeeVo items to the platform stock API service to get shipping fee
 * data and reports the result to a listener. stockShippingFee signals the listener that a request
 * has started, calls stockShippingFee on the service with the list as given, and registers the
 * subscription with the base class. The list is not signed or checked here, so an empty list is
 * forwarded like any other. The request runs on the IO scheduler and callbacks are observed on the
 * Android main thread.
 */
package com.melrirex.seller.presenter.stock.shippingFee;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.StockShippingFeeModel;
import com.melrirex.seller.model.stock.StockShippingFeeVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StockShippingFeeImple extends BasePresenterImpl implements StockShippingFeePresenter {

    private Context context;

    private StockShippingFeeListener listener;

    public StockShippingFeeImple(Context context, StockShippingFeeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void stockShippingFee(List<StockShippingFeeVo> list) {

        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformStockApiService().stockShippingFee(list)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<StockShippingFeeModel>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    listener.onRequestFinish();
                    // The listener receives only the message extracted by ExceptionHandle, after
                    // the request has been marked finished.
                    listener.showError(ExceptionHandle.handleException(e).message);
                }

                @Override
                public void onNext(StockShippingFeeModel stockShippingFeeModel) {
                    listener.onRequestFinish();
                    // The response model reaches the listener unchanged, after onRequestFinish has
                    // run.
                    listener.getData(stockShippingFeeModel);
                }
            }));
    }
}
