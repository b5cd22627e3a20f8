/*
 * Sends a VIP card update to the platform marketing API service and reports the VipCardUpdateModel
 * or an error to a VipCardUpdateListener. vipCardUpdate first passes the caller's parameter map to
 * HttpUtils.signForObject and then signals the start. It runs the call on an IO thread and ends
 * the request on the main thread before handing over the result.
 */
package com.melrirex.seller.presenter.vip.card.update;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.vip.card.VipCardUpdateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VipCardUpdateImple extends BasePresenterImpl implements VipCardUpdatePresenter {

    private VipCardUpdateListener listener;
    private Context context;

    public VipCardUpdateImple(Context context, VipCardUpdateListener listener) {
        this.context=context;
        this.listener=listener;
    }

    public static VipCardUpdateListener getListener(VipCardUpdateImple imple) {
        return imple.listener;
    }

    @Override
    public void vipCardUpdate(Map<String, Object> params) {
        // signForObject is applied to the same map before the request is built and before
        // onRequestStart. The service therefore receives params only after that step has run.
        HttpUtils.signForObject(params);
        listener.onRequestStart();
        // The network call runs on Schedulers.io(), and the observer callbacks run on the Android
        // main thread. The Subscription is handed to addSubscription from BasePresenterImpl.
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().vipCardUpdate(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VipCardUpdateModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The finish signal comes first, then the error text that ExceptionHandle
                        // derives from the throwable.
                        getListener(VipCardUpdateImple.this).onRequestFinish();
                        getListener(VipCardUpdateImple.this).showError(ExceptionHandle.handleException(throwable).message);
                    }

                    @Override
                    public void onNext(VipCardUpdateModel model) {
                        // The finish signal comes first, then the update result model.
                        getListener(VipCardUpdateImple.this).onRequestFinish();
                        getListener(VipCardUpdateImple.this).getData(model);
                    }
                }));
    }
}
