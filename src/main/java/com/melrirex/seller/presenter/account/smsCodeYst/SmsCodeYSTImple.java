/*
 * Requests an SMS code from the platform API's smsCodeYST endpoint and forwards the result to a
 * SmsCodeYSTListener. The options are passed through HttpUtils.signForObject before the listener
 * hears onRequestStart. The call then runs on an IO thread and delivers its result on the Android
 * main thread. Both outcomes close with onRequestFinish, then either getData or showError.
 */
package com.melrirex.seller.presenter.account.smsCodeYst;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.account.SmsCodeYSTModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SmsCodeYSTImple extends BasePresenterImpl implements SmsCodeYSTPresenter {
    private Context context;
    private SmsCodeYSTListener smsCodeYSTListener;

    public SmsCodeYSTImple(Context context, SmsCodeYSTListener smsCodeYSTListener) {
        this.context = context;
        this.smsCodeYSTListener = smsCodeYSTListener;
    }

    @Override
    public void getSmsCodeYST(Map<String, Object> options) {
        // Signing must come before smsCodeYST(options) is built, because the same map object is
        // what the request carries.
        HttpUtils.signForObject(options);
        smsCodeYSTListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService()
                .smsCodeYST(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmsCodeYSTModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Calling onRequestFinish first lets the listener drop its loading state
                        // before it shows the error.
                        smsCodeYSTListener.onRequestFinish();
                        smsCodeYSTListener.showError(ExceptionHandle.handleException(e).message);

                    }

                    @Override
                    public void onNext(SmsCodeYSTModel model) {
                        smsCodeYSTListener.onRequestFinish();
                        smsCodeYSTListener.getData(model);

                    }
                }));
    }
}
