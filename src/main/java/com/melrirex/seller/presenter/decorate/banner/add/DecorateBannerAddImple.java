/*
 * Sends a request to add a decorate banner and reports the outcome to a listener.
 * decorateBannerAdd first calls onRequestStart. It then builds the call from ApiManager's platform
 * API service, subscribes on the IO scheduler and observes on the Android main thread. Both result
 * paths call onRequestFinish first. After that, a response goes to getData and a failure goes to
 * showError, so the loading state started here ends on either path.
 */
package com.melrirex.seller.presenter.decorate.banner.add;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.decorate.DecorateBannerAddModel;
import com.melrirex.seller.model.decorate.DecorateBannerAddVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DecorateBannerAddImple extends BasePresenterImpl implements DecorateBannerAddPresenter {
    /**
     * Held by the constructor but not read by any method in this class.
     */
    private Context context;
    private DecorateBannerAddListener listener;

    public DecorateBannerAddImple(Context context, DecorateBannerAddListener listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * Static accessor the anonymous observer uses to reach the enclosing presenter's listener,
     * reading the field at the moment a callback runs.
     */
    public static DecorateBannerAddListener getListener(DecorateBannerAddImple decorateBannerAddImple) {
        return decorateBannerAddImple.listener;
    }

    @Override
    public void decorateBannerAdd(DecorateBannerAddVo decorateBannerAddVo) {
        // Runs synchronously on the caller's thread before the request is subscribed, so the start
        // signal comes before any finish callback.
        listener.onRequestStart();
        addSubscription(
                ApiManager.getInstence()
                        .getPlatformApiService()
                        .decorateBannerAdd(decorateBannerAddVo)
                        .subscribeOn(Schedulers.io())         //新开一个线程处理请求,如果不设置，将按照主线程的方式执行
                        .observeOn(AndroidSchedulers.mainThread()) //反射结果在主线程
                        .subscribe(new Observer<DecorateBannerAddModel>() {
                            @Override
                            public void onError(Throwable e) {
                                getListener(DecorateBannerAddImple.this).onRequestFinish();
                                getListener(DecorateBannerAddImple.this).showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(DecorateBannerAddModel decorateBannerAddModel) {
                                getListener(DecorateBannerAddImple.this).onRequestFinish();
                                getListener(DecorateBannerAddImple.this).getData(decorateBannerAddModel);
                            }

                            @Override
                            public void onCompleted() {
                            }
                        })
        );
    }
}
