/*
 * Signs a caller-supplied parameter map, sends it through the platform API service's
 * applyWeChatApi call, and reports progress and the outcome to a listener. The request is
 * subscribed on the IO scheduler and observed on the Android main thread. There the listener first
 * gets onRequestFinish, then either the returned model or an error message.
 */
package com.melrirex.seller.presenter.shop.applyWeChatApi;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.shop.ApplyWeChatApiModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 申请微信支付
 */
public class ApplyWeChatApiImple extends BasePresenterImpl implements ApplyWeChatApiPresenter {
    private ApplyWeChatApiListener applyWeChatApiListener;
    private Context context;

    public ApplyWeChatApiImple(Context context, ApplyWeChatApiListener applyWeChatApiListener) {
        this.context = context;
        this.applyWeChatApiListener = applyWeChatApiListener;
    }

    /**
     * Static accessor the anonymous Observer uses to reach the private listener field when a
     * callback fires.
     */
    public static ApplyWeChatApiListener getApplyWeChatApiListener(ApplyWeChatApiImple applyWeChatApiImple) {
        return applyWeChatApiImple.applyWeChatApiListener;
    }

    @Override
    public void applyWeChatApi(Map<String, Object> objectMap) {
        // Signing runs on the same map object before the service call is built, so any change it
        // makes to the map goes out with the request.
        HttpUtils.signForObject(objectMap);
        applyWeChatApiListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().applyWeChatApi(objectMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplyWeChatApiModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // ExceptionHandle turns the failure into a display message, and finish is
                        // signalled first so the listener knows the request ended before it shows
                        // the message.
                        getApplyWeChatApiListener(ApplyWeChatApiImple.this).onRequestFinish();
                        getApplyWeChatApiListener(ApplyWeChatApiImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(ApplyWeChatApiModel applyWeChatApiModel) {
                        getApplyWeChatApiListener(ApplyWeChatApiImple.this).onRequestFinish();
                        getApplyWeChatApiListener(ApplyWeChatApiImple.this).getData(applyWeChatApiModel);
                    }
                }));
    }
}
