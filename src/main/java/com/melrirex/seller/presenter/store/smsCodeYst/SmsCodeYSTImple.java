/*
 * Calls the store API service's smsCodeYST endpoint with a parameter map built by the caller and
 * routes the reply to the listener supplied in the constructor. Each call runs in a fixed order:
 * HttpUtils.signForObject on the map, then onRequestStart, then the subscription, which is handed
 * to the base class through addSubscription. Network work runs on RxJava's IO scheduler, and every
 * listener callback after the start arrives on the Android main thread.
 */
package com.melrirex.seller.presenter.store.smsCodeYst;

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

    public SmsCodeYSTImple(Context context, SmsCodeYSTListener smsCodeYSTListener){
        this.context = context;
        this.smsCodeYSTListener = smsCodeYSTListener;
    }

    /**
     * Lets the anonymous Observer reach the listener through the enclosing instance,
     * SmsCodeYSTImple.this.
     */
    public static SmsCodeYSTListener getSmsCodeYSTListener(SmsCodeYSTImple imple){
        return imple.smsCodeYSTListener;
    }

    @Override
    public void getSmsCodeYST(Map<String, Object> map) {
        HttpUtils.signForObject(map);
        smsCodeYSTListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService().smsCodeYST(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmsCodeYSTModel>() {
                    // No work on completion; the finish signal is sent only from onNext or
                    // onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getSmsCodeYSTListener(SmsCodeYSTImple.this).onRequestFinish();
                        getSmsCodeYSTListener(SmsCodeYSTImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(SmsCodeYSTModel smsCodeYSTModel) {
                        getSmsCodeYSTListener(SmsCodeYSTImple.this).onRequestFinish();
                        getSmsCodeYSTListener(SmsCodeYSTImple.this).getData(smsCodeYSTModel);
                    }
                }));
    }
}
