/*
 * Requests an SMS code from the app API service and reports progress and the outcome to a
 * SmsCodeListener. getSmsCode signals start on the calling thread and runs the call on the io
 * scheduler. It then delivers the result or an error message on the Android main thread,
 * signalling finish first.
 */
package com.melrirex.seller.presenter.other.smsCode;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.account.SmsCodeCustomerModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SmsCodeImple extends BasePresenterImpl implements SmsCodePresenter {

    private Context context;
    /**
     * Receives every callback from getSmsCode; it is set once in the constructor and must be
     * non-null before getSmsCode runs.
     */
    private SmsCodeListener smsCodeListener;

    public SmsCodeImple(Context context,SmsCodeListener smsCodeListener) {
        this.context = context;
        this.smsCodeListener = smsCodeListener;
    }

    @Override
    public void getSmsCode(String messageTemp, Map<String, Object> params) {
        smsCodeListener.onRequestStart();
        // messageTemp and params go to the service as passed, and the resulting subscription is
        // handed to the base class through addSubscription.
        addSubscription(ApiManager.getInstence().getAppApiService().smsCode(messageTemp,params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmsCodeCustomerModel>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {
                        smsCodeListener.onRequestFinish();
                        smsCodeListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override public void onNext(SmsCodeCustomerModel model) {
                        smsCodeListener.onRequestFinish();
                        smsCodeListener.getData(model);
                    }
                }));
    }

}
