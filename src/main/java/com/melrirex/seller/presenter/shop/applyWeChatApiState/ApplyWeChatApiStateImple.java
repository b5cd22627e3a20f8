/*
 * Asks the platform API service for the applyWeChatStateApi result for one shop id and relays it
 * to a listener. No signing step runs here, and the shop id string is passed straight through. The
 * call is subscribed on the IO scheduler and observed on the Android main thread, and its
 * subscription is handed to the base class's addSubscription.
 */
package com.melrirex.seller.presenter.shop.applyWeChatApiState;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.shop.ApplyWeChatApiStateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 申请微信支付  查询状态
 */
public class ApplyWeChatApiStateImple extends BasePresenterImpl implements ApplyWeChatApiStatePresenter {
    private ApplyWeChatApiStateListener applyWeChatApiStateListener;
    private Context context;

    public ApplyWeChatApiStateImple(Context context, ApplyWeChatApiStateListener applyWeChatApiListener) {
        this.context = context;
        this.applyWeChatApiStateListener = applyWeChatApiListener;
    }

    /**
     * Static accessor through which the anonymous Observer reaches the listener field when its
     * callbacks run.
     */
    public static ApplyWeChatApiStateListener getApplyWeChatApiStateListener(ApplyWeChatApiStateImple applyWeChatApiStateImple) {
        return applyWeChatApiStateImple.applyWeChatApiStateListener;
    }

    @Override
    public void applyWeChatApiState(String shopId) {
        // onRequestStart fires synchronously on the caller's thread, before the request is
        // subscribed.
        applyWeChatApiStateListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().applyWeChatStateApi(shopId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplyWeChatApiStateModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both terminal paths call onRequestFinish first, then either showError
                        // with the message ExceptionHandle builds or getData with the model, and
                        // onCompleted adds nothing.
                        getApplyWeChatApiStateListener(ApplyWeChatApiStateImple.this).onRequestFinish();
                        getApplyWeChatApiStateListener(ApplyWeChatApiStateImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(ApplyWeChatApiStateModel applyWeChatApiStateModel) {
                        getApplyWeChatApiStateListener(ApplyWeChatApiStateImple.this).onRequestFinish();
                        getApplyWeChatApiStateListener(ApplyWeChatApiStateImple.this).getData(applyWeChatApiStateModel);
                    }
                }));
    }
}
