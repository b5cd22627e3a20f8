/*
 * Fetches one VIP card type's details for a given id and shopId from the platform marketing
 * service and passes them to a VipCardTypeDetailsListener. The order is fixed: onRequestStart,
 * then the service call on the RxJava io scheduler, then callbacks on the Android main thread. On
 * success the listener gets onRequestFinish followed by getData; on failure onRequestFinish
 * followed by showError with the message ExceptionHandle builds from the throwable. The
 * subscription is registered with addSubscription from BasePresenterImpl.
 */
package com.melrirex.seller.presenter.vip.type.details;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.vip.type.VipCardTypeDetailsModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>功能描述：vip类型详情 presenterImple </p>
 * <p>文件名称：VipCardTypeDetailsImple</p>
 */
public class VipCardTypeDetailsImple extends BasePresenterImpl implements VipCardTypeDetailsPresenter {
    private Context context;
    private VipCardTypeDetailsListener listener;

    public VipCardTypeDetailsImple(Context context, VipCardTypeDetailsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns the listener set in the constructor; both observer callbacks read it through this
     * static method.
     */
    public static VipCardTypeDetailsListener getListener(VipCardTypeDetailsImple imple) {
        return imple.listener;
    }

    /**
     * No signing happens here. The caller supplies shopId with this id, and both are forwarded
     * unchanged.
     */
    @Override
    public void vipCardTypeDetails(Integer id, String shopId) {
        listener.onRequestStart();
        this.addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().vipCardTypeDetails(id, shopId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<VipCardTypeDetailsModel>() {
            // Nothing is done on completion, so the finish callback fires from onNext or onError
            // alone.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                getListener(VipCardTypeDetailsImple.this).onRequestFinish();
                getListener(VipCardTypeDetailsImple.this).showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(VipCardTypeDetailsModel vipCardTypeDetailsModel) {
                getListener(VipCardTypeDetailsImple.this).onRequestFinish();
                getListener(VipCardTypeDetailsImple.this).getData(vipCardTypeDetailsModel);
            }
        }));
    }
}
