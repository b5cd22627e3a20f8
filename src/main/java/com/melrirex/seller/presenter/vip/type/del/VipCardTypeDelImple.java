/*
 * Deletes a VIP card type by id and shopId through the platform marketing service and reports back
 * to a VipCardTypeDelListener. The listener hears onRequestStart before the call is built; the
 * request runs on the RxJava io scheduler and its callbacks run on the Android main thread. Each
 * outcome calls onRequestFinish first, then either getData with the returned model or showError
 * with the message ExceptionHandle derives from the throwable. The subscription is handed to
 * addSubscription from BasePresenterImpl instead of being held here.
 */
package com.melrirex.seller.presenter.vip.type.del;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.vip.type.VipCardTypeDelModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>功能描述：vip类型删除 presenterImple </p>
 * <p>文件名称：VipCardTypeDelImple</p>
 */
public class VipCardTypeDelImple extends BasePresenterImpl implements VipCardTypeDelPresenter {
    private Context context;
    private VipCardTypeDelListener listener;

    public VipCardTypeDelImple(Context context, VipCardTypeDelListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Static accessor for the listener the constructor stored; the observer callbacks below reach
     * the listener through it.
     */
    public static VipCardTypeDelListener getListener(VipCardTypeDelImple imple) {
        return imple.listener;
    }

    /**
     * Nothing is signed here. The caller supplies shopId along with the id, and both go to the
     * service unchanged.
     */
    @Override
    public void vipCardTypeDel(Integer id, String shopId) {
        listener.onRequestStart();
        this.addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().vipCardTypeDel(id, shopId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<VipCardTypeDelModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                getListener(VipCardTypeDelImple.this).onRequestFinish();
                getListener(VipCardTypeDelImple.this).showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(VipCardTypeDelModel vipCardTypeDelModel) {
                getListener(VipCardTypeDelImple.this).onRequestFinish();
                getListener(VipCardTypeDelImple.this).getData(vipCardTypeDelModel);
            }
        }));
    }
}
