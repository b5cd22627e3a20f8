/*
 * Fetches one VIP card's details by id from the platform marketing API service and reports the
 * result to a VipCardDetailsListener. vipCardDetails signals the start on the caller's thread,
 * then runs the request on an IO thread. On the main thread it ends the request and passes on the
 * VipCardDetailsModel or an error message.
 */
package com.melrirex.seller.presenter.vip.card.details;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.vip.card.VipCardDetailsModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VipCardDetailsImple extends BasePresenterImpl implements VipCardDetailsPresenter {

    private VipCardDetailsListener listener;
    private Context context;

    public VipCardDetailsImple(Context context,VipCardDetailsListener listener) {
        this.context=context;
        this.listener=listener;
    }

    public static VipCardDetailsListener getListener(VipCardDetailsImple imple) {
        return imple.listener;
    }

    @Override
    public void vipCardDetails(String id) {
        // Called before the request is built, so the listener hears the start before any finish,
        // which arrives later through the main-thread scheduler.
        listener.onRequestStart();
        // The id is passed to the service unchanged. The network work runs on Schedulers.io(), and
        // every observer callback runs on the Android main thread. The Subscription is handed to
        // addSubscription from BasePresenterImpl.
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().vipCardDetails(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VipCardDetailsModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The finish signal comes first, then the error text that ExceptionHandle
                        // builds from the throwable.
                        getListener(VipCardDetailsImple.this).onRequestFinish();
                        getListener(VipCardDetailsImple.this).showError(ExceptionHandle.handleException(throwable).message);
                    }

                    @Override
                    public void onNext(VipCardDetailsModel model) {
                        // The finish signal comes first, then the details model.
                        getListener(VipCardDetailsImple.this).onRequestFinish();
                        getListener(VipCardDetailsImple.this).getData(model);
                    }
                }));
    }
}
