/*
 * Runs the coupon-type update request. The parameter map is signed, the listener gets
 * onRequestStart, and couponTypeUpdate on the platform API service is subscribed with the io
 * scheduler doing the network work and the main thread running the callbacks. A response calls
 * onRequestFinish then getData, a failure calls onRequestFinish then showError, and the
 * subscription is handed to the base class through addSubscription.
 */
package com.melrirex.seller.presenter.couponType.update;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.coupon.CouponTypeUpdateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 优惠券更新-持久层实现
 */
public class CouponTypeUpdateImple extends BasePresenterImpl implements CouponTypeUpdatePresenter {
    private Context context;
    /**
     * Target of every callback; assigned only in the constructor.
     */
    private CouponTypeUpdateListener couponTypeUpdateListener;

    public CouponTypeUpdateImple(Context context, CouponTypeUpdateListener couponTypeUpdateListener) {
        this.context = context;
        this.couponTypeUpdateListener = couponTypeUpdateListener;
    }

    /**
     * Signing comes before the service call, so the request is built from the map as it stands
     * after signing.
     */
    @Override
    public void couponTypeUpdate(Map<String, Object> params) {
        // 接口参数验签
        HttpUtils.signForObject(params);
        // 网络请求开始
        couponTypeUpdateListener.onRequestStart();
        // 被观察者发送事件--网络请求
        Observable observable = ApiManager.getInstence().getPlatformApiService().couponTypeUpdate(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        Observer observer = new Observer<CouponTypeUpdateModel>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                couponTypeUpdateListener.onRequestFinish();
                couponTypeUpdateListener.showError(ExceptionHandle.handleException(e).message);
            }

            // onRequestFinish comes before getData, so the request state ends before the data is
            // handled.
            @Override
            public void onNext(CouponTypeUpdateModel model) {
                // 网络请求响应
                couponTypeUpdateListener.onRequestFinish();
                // 成功回调
                couponTypeUpdateListener.getData(model);
            }

        };
        // 观察者(订阅者)订阅事件
        addSubscription(observable.subscribe(observer));
    }
}
