/*
 * Sends a VIP card present request to the platform marketing API service and reports the
 * VipCardPresentModel or an error to a VipCardPresentListener. vipCardPresent first passes the
 * caller's parameter map to HttpUtils.signForObject and then signals the start. It runs the call
 * on an IO thread and ends the request on the main thread before delivering the result.
 */
package com.melrirex.seller.presenter.vip.card.present;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.vip.card.VipCardPresentModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VipCardPresentImple extends BasePresenterImpl implements VipCardPresentPresenter {

    private VipCardPresentListener listener;
    private Context context;

    public VipCardPresentImple(Context context,VipCardPresentListener listener) {
        this.context=context;
        this.listener=listener;
    }

    public static VipCardPresentListener getListener(VipCardPresentImple imple) {
        return imple.listener;
    }

    @Override
    public void vipCardPresent(Map<String, Object> params) {
        // signForObject runs on the same map object before the request is built and before
        // onRequestStart. Whatever it does to params is therefore in place when the service
        // receives the map.
        HttpUtils.signForObject(params);
        listener.onRequestStart();
        // The network call runs on Schedulers.io(), and the observer callbacks run on the Android
        // main thread. The Subscription is handed to addSubscription from BasePresenterImpl.
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().vipCardPresent(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VipCardPresentModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The finish signal comes first, then the error text that ExceptionHandle
                        // derives from the throwable.
                        getListener(VipCardPresentImple.this).onRequestFinish();
                        getListener(VipCardPresentImple.this).showError(ExceptionHandle.handleException(throwable).message);
                    }

                    @Override
                    public void onNext(VipCardPresentModel model) {
                        // The finish signal comes first, then the present result model.
                        getListener(VipCardPresentImple.this).onRequestFinish();
                        getListener(VipCardPresentImple.this).getData(model);
                    }
                }));
    }
}
