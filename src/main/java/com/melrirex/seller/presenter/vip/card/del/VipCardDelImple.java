/*
 * Deletes a VIP card by its id through the platform marketing API service and reports the outcome
 * to a VipCardDelListener. vipCardDel first signals the start, then runs the call away from the
 * main thread. Back on the main thread it ends the request and passes on either the
 * VipCardDelModel or an error message.
 */
package com.melrirex.seller.presenter.vip.card.del;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.vip.card.VipCardDelModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VipCardDelImple extends BasePresenterImpl implements VipCardDelPresenter {

    private VipCardDelListener listener;
    private Context context;

    public VipCardDelImple(Context context,VipCardDelListener listener) {
        this.context=context;
        this.listener=listener;
    }

    public static VipCardDelListener getListener(VipCardDelImple imple) {
        return imple.listener;
    }

    @Override
    public void vipCardDel(String id) {
        // Runs on the caller's thread before the request is built, so the start signal comes
        // before the finish signal that the observer posts later.
        listener.onRequestStart();
        // subscribeOn(Schedulers.io()) runs the HTTP call on an RxJava IO thread.
        // observeOn(AndroidSchedulers.mainThread()) delivers the callbacks on the Android main
        // thread, so the listener may update views. The resulting Subscription is handed to
        // addSubscription from BasePresenterImpl.
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().vipCardDel(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VipCardDelModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // onRequestFinish runs before showError, and ExceptionHandle turns the
                        // throwable into the message text.
                        getListener(VipCardDelImple.this).onRequestFinish();
                        getListener(VipCardDelImple.this).showError(ExceptionHandle.handleException(throwable).message);
                    }

                    @Override
                    public void onNext(VipCardDelModel model) {
                        // onRequestFinish runs before getData, matching the error path.
                        getListener(VipCardDelImple.this).onRequestFinish();
                        getListener(VipCardDelImple.this).getData(model);
                    }
                }));
    }
}
