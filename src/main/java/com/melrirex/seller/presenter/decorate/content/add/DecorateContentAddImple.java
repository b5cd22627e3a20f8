/*
 * Sends a request to add decorate content and reports the outcome to a listener.
 * decorateContentAdd calls onRequestStart, then submits the value object through ApiManager's
 * platform API service. The call is subscribed on the IO scheduler and observed on the Android
 * main thread. Each callback calls onRequestFinish first, then passes the add model to getData or
 * a handled error message to showError.
 */
package com.melrirex.seller.presenter.decorate.content.add;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.decorate.DecorateContentAddModel;
import com.melrirex.seller.model.decorate.DecorateContentAddVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DecorateContentAddImple extends BasePresenterImpl implements DecorateContentAddPresenter {
    /**
     * Stored from the constructor and not used by any method below.
     */
    private Context context;
    private DecorateContentAddListener listener;

    public DecorateContentAddImple(Context context, DecorateContentAddListener listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * Static accessor the observer uses to read the listener of the enclosing presenter when a
     * callback fires.
     */
    public static DecorateContentAddListener getListener(DecorateContentAddImple decorateContentAddImple) {
        return decorateContentAddImple.listener;
    }

    @Override
    public void decorateContentAdd(DecorateContentAddVo decorateContentAddVo) {
        // Signals start synchronously, before addSubscription subscribes the request.
        listener.onRequestStart();
        addSubscription(
                ApiManager.getInstence()
                        .getPlatformApiService()
                        .decorateContentAdd(decorateContentAddVo)
                        .subscribeOn(Schedulers.io())         //新开一个线程处理请求,如果不设置，将按照主线程的方式执行
                        .observeOn(AndroidSchedulers.mainThread()) //反射结果在主线程
                        .subscribe(new Observer<DecorateContentAddModel>() {
                            @Override
                            public void onError(Throwable e) {
                                getListener(DecorateContentAddImple.this).onRequestFinish();
                                getListener(DecorateContentAddImple.this).showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(DecorateContentAddModel decorateContentAddModel) {
                                getListener(DecorateContentAddImple.this).onRequestFinish();
                                getListener(DecorateContentAddImple.this).getData(decorateContentAddModel);
                            }

                            @Override
                            public void onCompleted() {
                            }
                        })
        );
    }
}
