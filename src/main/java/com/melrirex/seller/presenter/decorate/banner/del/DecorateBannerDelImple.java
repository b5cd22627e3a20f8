/*
 * Sends a request to delete a decorate banner by id and reports the outcome to a listener.
 * decorateBannerDel calls onRequestStart, then passes the id to the platform API service. The call
 * runs on the IO scheduler and delivers callbacks on the Android main thread. Each callback first
 * calls onRequestFinish, then passes the delete model to getData or an error message to showError.
 */
package com.melrirex.seller.presenter.decorate.banner.del;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.decorate.DecorateBannerDelModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DecorateBannerDelImple extends BasePresenterImpl implements DecorateBannerDelPresenter {
    /**
     * Stored by the constructor and not used anywhere else in this class.
     */
    private Context context;
    private DecorateBannerDelListener listener;

    public DecorateBannerDelImple(Context context, DecorateBannerDelListener listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * Lets the anonymous observer below reach this presenter's listener through
     * DecorateBannerDelImple.this.
     */
    public static DecorateBannerDelListener getListener(DecorateBannerDelImple decorateBannerDelImple) {
        return decorateBannerDelImple.listener;
    }

    @Override
    public void decorateBannerDel(Integer bannerId) {
        listener.onRequestStart();
        addSubscription(
                ApiManager.getInstence()
                        .getPlatformApiService()
                        .decorateBannerDel(bannerId)
                        .subscribeOn(Schedulers.io())         //新开一个线程处理请求,如果不设置，将按照主线程的方式执行
                        .observeOn(AndroidSchedulers.mainThread()) //反射结果在主线程
                        .subscribe(new Observer<DecorateBannerDelModel>() {
                            @Override
                            public void onError(Throwable e) {
                                getListener(DecorateBannerDelImple.this).onRequestFinish();
                                getListener(DecorateBannerDelImple.this).showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(DecorateBannerDelModel decorateBannerDelModel) {
                                getListener(DecorateBannerDelImple.this).onRequestFinish();
                                getListener(DecorateBannerDelImple.this).getData(decorateBannerDelModel);
                            }

                            @Override
                            public void onCompleted() {
                            }
                        })
        );
    }
}
