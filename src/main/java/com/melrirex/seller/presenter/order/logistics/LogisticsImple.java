/*
 * Fetches logistics details for one order number from the store API service and reports the
 * outcome to a LogisticsListener. The public method signals onRequestStart on the caller's thread.
 * It then runs the request on the io scheduler and delivers callbacks on the Android main thread.
 * A result or a failure each first signals onRequestFinish, then hands over either the model or an
 * error message.
 */
package com.melrirex.seller.presenter.order.logistics;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.order.LogisticsModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 物流详情
 *
 */

public class LogisticsImple extends BasePresenterImpl implements LogisticsPresenter {
    private Context context;
    private LogisticsListener logisticsListener;

    public LogisticsImple(Context context, LogisticsListener logisticsListener) {
        this.context = context;
        this.logisticsListener = logisticsListener;
    }

    public static LogisticsListener getLogisticsListener(LogisticsImple presenter) {
        return presenter.logisticsListener;
    }

    /**
     * 物流详情
     */
    @Override
    public void logistics(String orderNo) {
        // Runs before subscribing, on the calling thread; a null listener passed to the
        // constructor fails here with a NullPointerException.
        logisticsListener.onRequestStart();
        Subscription requestOrderPage = ApiManager.getInstence()
            .getStoreApiService()
            .logistics(orderNo)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<LogisticsModel>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    LogisticsImple.getLogisticsListener(LogisticsImple.this).onRequestFinish();
                    LogisticsImple.getLogisticsListener(LogisticsImple.this).showError(ExceptionHandle.handleException(e).message);
                }

                @Override
                public void onNext(LogisticsModel logisticsModel) {
                    LogisticsImple.getLogisticsListener(LogisticsImple.this).onRequestFinish();
                    LogisticsImple.getLogisticsListener(LogisticsImple.this).getData(logisticsModel);
                }
            });
        // The Subscription returned by subscribe is handed to the inherited addSubscription;
        // nothing in this class unsubscribes it itself.
        addSubscription(requestOrderPage);
    }

}
