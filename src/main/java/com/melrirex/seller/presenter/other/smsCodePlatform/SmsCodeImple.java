/*
 * Requests an SMS code from the platform API service rather than the app API service. The
 * resulting SmsCodeModel, or an error message from ExceptionHandle, goes to a SmsCodeListener.
 * Start is signalled on the calling thread, the network call runs on the io scheduler, and the
 * observer's callbacks arrive on the Android main thread.
 */
package com.melrirex.seller.presenter.other.smsCodePlatform;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.other.SmsCodeModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SmsCodeImple extends BasePresenterImpl implements SmsCodePresenter {

    private Context context;
    private SmsCodeListener smsCodeListener;

    public SmsCodeImple(Context context,SmsCodeListener smsCodeListener) {
        this.context = context;
        this.smsCodeListener = smsCodeListener;
    }

    @Override
    public void getSmsCode(String messageTemp, Map<String, Object> params) {
        smsCodeListener.onRequestStart();
        // In each callback onRequestFinish comes before getData or showError, so the listener can
        // end its loading state before handling the outcome.
        addSubscription(ApiManager.getInstence().getPlatformApiService().smsCode(messageTemp,params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmsCodeModel>() {
                    // Left empty; the finish signal is sent from onNext or onError instead.
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {
                        smsCodeListener.onRequestFinish();
                        smsCodeListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override public void onNext(SmsCodeModel model) {
                        smsCodeListener.onRequestFinish();
                        smsCodeListener.getData(model);
                    }
                }));
    }

}
