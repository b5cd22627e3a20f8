/*
 * Fetches the print rules already configured for a provider and reports the outcome to a listener.
 * receiptConfigInfo signals onRequestStart, asks the store API service for the rules on an IO
 * thread, and delivers the reply on the Android main thread. There onNext or onError first calls
 * onRequestFinish and then hands over the model or an error message.
 */
package com.melrirex.seller.presenter.receipt.config.info;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.receipt.ReceiptConfigInfoModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取已配置打印规则
 */

public class ReceiptConfigInfoImple extends BasePresenterImpl implements ReceiptConfigInfoPresenter{

    private Context context;
    private ReceiptConfigInfoListener listener;

    public ReceiptConfigInfoImple(Context context, ReceiptConfigInfoListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void receiptConfigInfo(String providerId) {
        // Called before the request is built so the listener can show its loading state; the
        // matching onRequestFinish comes from onNext or onError.
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStorePreApiService().receiptConfigInfo(providerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReceiptConfigInfoModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(ReceiptConfigInfoModel model) {
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                })
        );
    }
}
