/*
 * Requests a customer SMS code and reports back to a SmsCodeCustomerListener. It uses the store
 * API service, while the other account presenters here use the platform service. The listener
 * hears onRequestStart synchronously, the request runs on an IO thread, and callbacks arrive on
 * the Android main thread. Success and failure both call onRequestFinish first, then pass on the
 * model or an error message.
 */
package com.melrirex.seller.presenter.account.smsCodeCustomer;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.account.SmsCodeCustomerModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SmsCodeCustomerImple extends BasePresenterImpl implements SmsCodeCustomerPresenter {
    private Context context;
    private SmsCodeCustomerListener smsCodeListener;

    public SmsCodeCustomerImple(Context context, SmsCodeCustomerListener smsCodeListener) {
        this.context = context;
        this.smsCodeListener = smsCodeListener;
    }

    /**
     * messageTemp and options are sent unsigned, and nothing here checks messageTemp for null or empty.
     */
    @Override
    public void smsCodeCustomer(String messageTemp, Map<String, Object> options) {
        smsCodeListener.onRequestStart();
        // addSubscription registers the returned Subscription with BasePresenterImpl instead of
        // keeping it in a field here.
        addSubscription(ApiManager.getInstence().getStoreApiService()
                .smsCode(messageTemp,options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmsCodeCustomerModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error text comes from ExceptionHandle, which maps the raw Throwable
                        // to the message shown by the listener.
                        smsCodeListener.onRequestFinish();
                        smsCodeListener.showError(ExceptionHandle.handleException(e).message);

                    }

                    @Override
                    public void onNext(SmsCodeCustomerModel model) {
                        smsCodeListener.onRequestFinish();
                        smsCodeListener.getData(model);

                    }
                }));
    }
}
