/*
 * Runs the coupon-type delete request. The parameter map is signed, the listener is told the
 * request started, and couponTypeDelete on the platform API service is subscribed with the network
 * work on the io scheduler and the callbacks on the main thread. A response goes to
 * onRequestFinish then getData, a failure to onRequestFinish then showError, and the subscription
 * is registered through addSubscription.
 */
package com.melrirex.seller.presenter.couponType.delete;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.coupon.CouponTypeDeleteModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 优惠券删除-持久层实现
 */
public class CouponTypeDeleteImple extends BasePresenterImpl implements CouponTypeDeletePresenter {
    private Context context;
    /**
     * Target of every start, finish, data and error callback; assigned only in the constructor.
     */
    private CouponTypeDeleteListener couponTypeDeleteListener;

    public CouponTypeDeleteImple(Context context, CouponTypeDeleteListener couponTypeDeleteListener) {
        this.context = context;
        this.couponTypeDeleteListener = couponTypeDeleteListener;
    }

    /**
     * The map must be signed before the service call, because the call is built from it right
     * after.
     */
    @Override
    public void couponTypeDelete(Map<String, Object> params) {
        // 接口参数验签
        HttpUtils.signForObject(params);
        // 网络请求开始
        couponTypeDeleteListener.onRequestStart();
        // 被观察者发送事件--网络请求
        Observable observable = ApiManager.getInstence().getPlatformApiService().couponTypeDelete(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        Observer observer = new Observer<CouponTypeDeleteModel>() {

            @Override
            public void onCompleted() {

            }

            // Completion alone calls nothing on the listener; only onNext or onError call
            // onRequestFinish.
            @Override
            public void onError(Throwable e) {
                couponTypeDeleteListener.onRequestFinish();
                couponTypeDeleteListener.showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(CouponTypeDeleteModel model) {
                // 网络请求响应
                couponTypeDeleteListener.onRequestFinish();
                // 成功回调
                couponTypeDeleteListener.getData(model);
            }

        };
        // 观察者(订阅者)订阅事件
        addSubscription(observable.subscribe(observer));
    }
}
