/*
 * Runs the coupon-type creation request. It signs the parameter map, tells the listener the
 * request is starting, then calls couponTypeAdd on the platform API service, doing the work on the
 * io scheduler and delivering callbacks on the Android main thread. The listener then gets
 * onRequestFinish followed by getData or showError, and the subscription is passed to
 * BasePresenterImpl through addSubscription.
 */
package com.melrirex.seller.presenter.couponType.add;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.coupon.CouponTypeAddModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 优惠券创建-持久层实现
 */
public class CouponTypeAddImple extends BasePresenterImpl implements CouponTypeAddPresenter {
    private Context context;
    /**
     * Receives every callback this presenter issues; set once in the constructor.
     */
    private CouponTypeAddListener couponTypeAddListener;

    public CouponTypeAddImple(Context context, CouponTypeAddListener couponTypeAddListener) {
        this.context = context;
        this.couponTypeAddListener = couponTypeAddListener;
    }

    /**
     * Signing runs before the request is built, so the service gets the map as it stands after
     * signing.
     */
    @Override
    public void couponTypeAdd(Map<String, Object> params) {
        // 接口参数验签
        HttpUtils.signForObject(params);
        // 网络请求开始
        couponTypeAddListener.onRequestStart();
        // 被观察者发送事件--网络请求
        Observable observable = ApiManager.getInstence().getPlatformApiService().couponTypeAdd(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        Observer observer = new Observer<CouponTypeAddModel>() {

            @Override
            public void onCompleted() {

            }

            // Ends the request state first, then passes the error message produced by
            // ExceptionHandle.
            @Override
            public void onError(Throwable e) {
                couponTypeAddListener.onRequestFinish();
                couponTypeAddListener.showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(CouponTypeAddModel model) {
                // 网络请求响应
                couponTypeAddListener.onRequestFinish();
                // 成功回调
                couponTypeAddListener.getData(model);
            }

        };
        // 观察者(订阅者)订阅事件
        addSubscription(observable.subscribe(observer));
    }
}
