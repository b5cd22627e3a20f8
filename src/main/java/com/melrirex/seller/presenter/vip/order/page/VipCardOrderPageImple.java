/*
 * Requests a page of membership card orders from the platform marketing API service and passes the
 * result to a VipCardOrderPageListener. The caller's header map and parameter map are passed to
 * the service call unchanged. Work runs on the io scheduler, and callbacks come back on the
 * Android main thread. onRequestStart fires first; onRequestFinish always precedes getData or
 * showError.
 */
package com.melrirex.seller.presenter.vip.order.page;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.vip.order.VipCardOrderPageModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VipCardOrderPageImple extends BasePresenterImpl implements VipCardOrderPagePresenter{

    private VipCardOrderPageListener listener;
    private Context context;

    public VipCardOrderPageImple(Context context, VipCardOrderPageListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Static accessor for the stored listener, used by onNext to hand over the page response.
     */
    public static VipCardOrderPageListener getListener(VipCardOrderPageImple imple) {
        return imple.listener;
    }

    @Override
    public void vipCardOrderPage(Map<String, Object> headMap, Map<String, Object> parameterMap) {
        // Called on the caller's thread, before the request is subscribed and before either map is
        // read by the service.
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().vipCardOrderPage(headMap, parameterMap)
                .subscribeOn(Schedulers.io())   //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程中执行
                .subscribe(new Observer<VipCardOrderPageModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(VipCardOrderPageModel response) {
                        listener.onRequestFinish();
                        // Reached only after a successful response; the same listener just
                        // received onRequestFinish.
                        getListener(VipCardOrderPageImple.this).getData(response);
                    }
                }));
    }
}
