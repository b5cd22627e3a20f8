/*
 * Sends a request to cancel all printing for a store and reports progress, the reply model or an
 * error message to a CancelAllPrintListener. The network work runs on an IO thread, and the
 * observer's callbacks run on the Android main thread.
 */
package com.melrirex.seller.presenter.receipt.order.cancelprint;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.receipt.CancelAllPrintModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CancelAllPrintImple extends BasePresenterImpl implements CancelAllPrintPresenter {
    private Context context;
    private CancelAllPrintListener listener;

    public CancelAllPrintImple(Context context, CancelAllPrintListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void cancelAllPrint(String storeId) {
        // The start signal is sent synchronously before the request is built.
        listener.onRequestStart();
        // The presenter's cancelAllPrint maps onto the service's cancelPrint, with the store id as
        // its only argument; addSubscription passes the subscription to the base class.
        addSubscription(ApiManager.getInstence().getStorePreApiService().cancelPrint(storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CancelAllPrintModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error path: finish first, then the message produced by ExceptionHandle.
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(CancelAllPrintModel cancelAllPrintModel) {
                        // Success path: finish first, then the reply model as received.
                        listener.onRequestFinish();
                        listener.getData(cancelAllPrintModel);
                    }
                }));
    }

}
