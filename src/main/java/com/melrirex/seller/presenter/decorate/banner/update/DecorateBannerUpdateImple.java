/*
 * Sends a request to update an existing decorate banner and reports the result to a listener.
 * decorateBannerUpdate calls onRequestStart, then submits the update object through ApiManager's
 * platform API service. The request runs on the IO scheduler and callbacks are delivered on the
 * Android main thread. Both callbacks call onRequestFinish first, then pass on either the update
 * model through getData or a message through showError.
 */
package com.melrirex.seller.presenter.decorate.banner.update;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.decorate.DecorateBannerUpdateModel;
import com.melrirex.seller.model.decorate.DecorateBannerUpdateVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DecorateBannerUpdateImple extends BasePresenterImpl implements DecorateBannerUpdatePresenter {
    /**
     * Kept from the constructor but never read in this class.
     */
    private Context context;
    private DecorateBannerUpdateListener listener;

    public DecorateBannerUpdateImple(Context context, DecorateBannerUpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * Gives the anonymous observer access to the listener of the presenter instance that started
     * the request.
     */
    public static DecorateBannerUpdateListener getListener(DecorateBannerUpdateImple decorateBannerUpdateImple) {
        return decorateBannerUpdateImple.listener;
    }

    @Override
    public void decorateBannerUpdate(DecorateBannerUpdateVo decorateBannerUpdateVo) {
        // Sent before the request is subscribed, so a view can show progress before the network
        // call begins.
        listener.onRequestStart();
        addSubscription(
                ApiManager.getInstence()
                        .getPlatformApiService()
                        .decorateBannerUpdate(decorateBannerUpdateVo)
                        .subscribeOn(Schedulers.io())         //新开一个线程处理请求,如果不设置，将按照主线程的方式执行
                        .observeOn(AndroidSchedulers.mainThread()) //反射结果在主线程
                        .subscribe(new Observer<DecorateBannerUpdateModel>() {
                            @Override
                            public void onError(Throwable e) {
                                getListener(DecorateBannerUpdateImple.this).onRequestFinish();
                                getListener(DecorateBannerUpdateImple.this).showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(DecorateBannerUpdateModel decorateBannerUpdateModel) {
                                getListener(DecorateBannerUpdateImple.this).onRequestFinish();
                                getListener(DecorateBannerUpdateImple.this).getData(decorateBannerUpdateModel);
                            }

                            @Override
                            public void onCompleted() {
                            }
                        })
        );
    }
}
