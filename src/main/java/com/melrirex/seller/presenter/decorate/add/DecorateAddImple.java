/*
 * Sends the create request for the decorate feature. The listener gets onRequestStart, and then
 * decorateAdd on the platform API service is subscribed, doing the work on the io scheduler and
 * delivering callbacks on the main thread. The parameter map goes out without signing. A response
 * calls onRequestFinish then getData, a failure calls onRequestFinish then showError with the
 * ExceptionHandle message, and the subscription is registered through addSubscription.
 */
package com.melrirex.seller.presenter.decorate.add;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.decorate.DecorateAddModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 装修功能-持久层实现-创建
 */
public class DecorateAddImple extends BasePresenterImpl implements DecorateAddPresenter {
    private Context context;
    /**
     * Receives every callback; set once in the constructor.
     */
    private DecorateAddListener decorateAddListener;

    public DecorateAddImple(Context context, DecorateAddListener decorateAddListener) {
        this.context = context;
        this.decorateAddListener = decorateAddListener;
    }

    /**
     * onRequestStart runs on the calling thread before the request is subscribed.
     */
    @Override
    public void decorateAdd(Map<String, Object> params) {
        // 网络请求开始
        decorateAddListener.onRequestStart();
        // 被观察者发送事件--网络请求
        Observable observable = ApiManager.getInstence().getPlatformApiService().decorateAdd(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // 观察者
        Observer observer = new Observer<DecorateAddModel>() {
            // Completion triggers no listener call.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                decorateAddListener.onRequestFinish();
                decorateAddListener.showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(DecorateAddModel model) {
                // 网络请求响应
                decorateAddListener.onRequestFinish();
                // 成功回调
                decorateAddListener.getData(model);
            }
        };
        // 观察者(订阅者)订阅事件
        addSubscription(observable.subscribe(observer));
    }
}
