/*
 * Requests print data for one order and reports it to a TextPrintListener. TextPrint signals
 * onRequestStart and runs the store service's textPrint call on the RxJava io scheduler. It
 * delivers the outcome on the Android main thread: a TextPrintModel through getData, or an error
 * message through showError, each preceded by onRequestFinish.
 */
package com.melrirex.seller.presenter.receipt.order.print;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.receipt.TextPrintModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TextPrintImple extends BasePresenterImpl implements TextPrintPresenter {

    private Context context;
    private TextPrintListener listener;

    public TextPrintImple(Context context, TextPrintListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void TextPrint(String orderId) {
        listener.onRequestStart();
        // The subscription goes to BasePresenterImpl's addSubscription rather than being kept
        // here.
        addSubscription(ApiManager.getInstence().getStorePreApiService().textPrint(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TextPrintModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // onRequestFinish comes first in both branches so the listener ends its
                        // loading state before it gets the result. onCompleted does nothing, so a
                        // completion with no value never calls onRequestFinish.
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(TextPrintModel textPrintModel) {
                        listener.onRequestFinish();
                        listener.getData(textPrintModel);
                    }
                }));
    }
}
