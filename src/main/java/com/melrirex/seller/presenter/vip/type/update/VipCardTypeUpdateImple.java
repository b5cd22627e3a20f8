/*
 * Sends changes to a VIP card type to the platform marketing service and reports the result to a
 * VipCardTypeUpdateListener. The caller's map goes through HttpUtils.signForObject, the listener
 * hears onRequestStart, and the call then runs on the RxJava io scheduler with callbacks on the
 * Android main thread. Success gives onRequestFinish then getData with the model; failure gives
 * onRequestFinish then showError with the ExceptionHandle message. The subscription is registered
 * with addSubscription from BasePresenterImpl.
 */
package com.melrirex.seller.presenter.vip.type.update;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.vip.type.VipCardTypeUpdateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>功能描述：vip类型修改 presenterImple </p>
 * <p>文件名称：VipCardTypeUpdateImple</p>
 */
public class VipCardTypeUpdateImple extends BasePresenterImpl implements VipCardTypeUpdatePresenter {
    private Context context;
    private VipCardTypeUpdateListener listener;

    public VipCardTypeUpdateImple(Context context, VipCardTypeUpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Static accessor returning the constructor's listener, used by the observer callbacks.
     */
    public static VipCardTypeUpdateListener getListener(VipCardTypeUpdateImple imple) {
        return imple.listener;
    }

    @Override
    public void vipCardTypeUpdate(Map<String, Object> params) {
        // Must come before the service call, because the same params map is what gets sent.
        HttpUtils.signForObject(params);
        listener.onRequestStart();
        this.addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().vipCardTypeUpdate(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<VipCardTypeUpdateModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                getListener(VipCardTypeUpdateImple.this).onRequestFinish();
                getListener(VipCardTypeUpdateImple.this).showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(VipCardTypeUpdateModel vipCardTypeUpdateModel) {
                getListener(VipCardTypeUpdateImple.this).onRequestFinish();
                getListener(VipCardTypeUpdateImple.this).getData(vipCardTypeUpdateModel);
            }
        }));
    }
}
