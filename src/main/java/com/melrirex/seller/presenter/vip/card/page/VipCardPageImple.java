/*
 * Requests a page of VIP cards from the platform marketing API service and reports the
 * VipCardPageModel or an error to a VipCardPageListener. vipCardPage takes two maps, a set of
 * query parameters and a set of paging parameters, and hands both to the service unchanged. It
 * signals the start on the caller's thread, runs the call on an IO thread and ends the request on
 * the main thread.
 */
package com.melrirex.seller.presenter.vip.card.page;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.vip.card.VipCardPageModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VipCardPageImple extends BasePresenterImpl implements VipCardPagePresenter {

    private VipCardPageListener listener;
    private Context context;

    /**
     * @param listener 监听器
     */
    public VipCardPageImple(Context context,VipCardPageListener listener) {
        this.context=context;
        this.listener=listener;
    }

    public static VipCardPageListener getListener(VipCardPageImple imple) {
        return imple.listener;
    }

    @Override
    public void vipCardPage(Map<String, Object> params, Map<String, Object> pageParams) {
        // Fires before the request is built, so the start signal comes before the finish signal,
        // which the main-thread scheduler posts later.
        listener.onRequestStart();
        // Unlike the present and update presenters, no signing step runs here, so params and
        // pageParams reach the service exactly as given. Callbacks run on the Android main thread,
        // and the Subscription goes to addSubscription from BasePresenterImpl.
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().vipCardPage(params, pageParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VipCardPageModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The finish signal comes first, then the error text built by
                        // ExceptionHandle.
                        getListener(VipCardPageImple.this).onRequestFinish();
                        getListener(VipCardPageImple.this).showError(ExceptionHandle.handleException(throwable).message);
                    }

                    @Override
                    public void onNext(VipCardPageModel model) {
                        // The finish signal comes first, then the page model.
                        getListener(VipCardPageImple.this).onRequestFinish();
                        getListener(VipCardPageImple.this).getData(model);
                    }
                }));
    }
}
