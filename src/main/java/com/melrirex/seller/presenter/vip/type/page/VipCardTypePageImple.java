/*
 * Requests a page of VIP card types from the platform marketing service using two parameter maps
 * and reports to a VipCardTypePageListener. onRequestStart is called first, the request runs on
 * the RxJava io scheduler, and results arrive on the Android main thread. A result leads to
 * onRequestFinish then getData; an error leads to onRequestFinish then showError with the
 * ExceptionHandle message. The subscription goes to addSubscription from BasePresenterImpl.
 */
package com.melrirex.seller.presenter.vip.type.page;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.vip.type.VipCardTypePageModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>功能描述：vip类型列表 presenterImple </p>
 * <p>文件名称：VipCardTypePageImple</p>
 */
public class VipCardTypePageImple extends BasePresenterImpl implements VipCardTypePagePresenter {
    private Context context;
    private VipCardTypePageListener listener;

    public VipCardTypePageImple(Context context, VipCardTypePageListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Gives the observer callbacks the listener stored by the constructor.
     */
    public static VipCardTypePageListener getListener(VipCardTypePageImple imple) {
        return imple.listener;
    }

    /**
     * param and paramz are forwarded in that order as given; unlike the add and update presenters,
     * neither map passes through HttpUtils.signForObject here.
     */
    @Override
    public void vipCardTypePage(Map<String, Object> param, Map<String, Object> paramz) {
        listener.onRequestStart();
        this.addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().vipCardTypePage(param, paramz).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<VipCardTypePageModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                getListener(VipCardTypePageImple.this).onRequestFinish();
                getListener(VipCardTypePageImple.this).showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(VipCardTypePageModel vipCardTypePageModel) {
                getListener(VipCardTypePageImple.this).onRequestFinish();
                getListener(VipCardTypePageImple.this).getData(vipCardTypePageModel);
            }
        }));
    }
}
