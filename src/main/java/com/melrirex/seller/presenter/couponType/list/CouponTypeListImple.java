/*
 * Fetches the coupon-type list. Unlike the add, delete and update presenters it signs nothing:
 * both maps go straight to couponTypeList on the platform API service. The work runs on the io
 * scheduler and the callbacks on the main thread. The listener gets onRequestStart first, then
 * onRequestFinish followed by getData on a response or showError on failure, and the subscription
 * is registered through addSubscription.
 */
package com.melrirex.seller.presenter.couponType.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.coupon.CouponTypeListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 优惠券列表-持久层实现
 */
public class CouponTypeListImple extends BasePresenterImpl implements CouponTypeListPresenter {
    private Context context;
    private CouponTypeListListener couponTypeListListener;

    public CouponTypeListImple(Context context, CouponTypeListListener couponTypeListListener) {
        this.context = context;
        this.couponTypeListListener = couponTypeListListener;
    }

    /**
     * otherParams is passed as a separate argument next to params; neither map is changed here.
     */
    @Override
    public void couponTypeList(Map<String, Object> params, Map<String, Object> otherParams){
        // 网络请求开始
        couponTypeListListener.onRequestStart();
        // 被观察者发送事件--网络请求
        Observable observable = ApiManager.getInstence().getPlatformApiService().couponTypeList(params, otherParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        Observer observer = new Observer<CouponTypeListModel>() {

            @Override
            public void onCompleted() {

            }

            // Error text comes from ExceptionHandle, which turns the throwable into a message.
            @Override
            public void onError(Throwable e) {
                couponTypeListListener.onRequestFinish();
                couponTypeListListener.showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(CouponTypeListModel model) {
                // 网络请求响应
                couponTypeListListener.onRequestFinish();
                // 成功回调
                couponTypeListListener.getData(model);
            }

        };
        // 观察者(订阅者)订阅事件
        addSubscription(observable.subscribe(observer));
    }
}
