/*
 * Looks up a shop through the platform API service from a provider id and a phone number.
 * shopInfoByPhone notifies the listener and then subscribes on the IO scheduler, observing on the
 * Android main thread, so every listener callback runs on the UI thread. Both the success and
 * failure paths call onRequestFinish before they hand over the model or an error message.
 */
package com.melrirex.seller.presenter.shop.infobyphone;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.shop.ShopInfoByPhoneModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter that looks up shop info by providerId and phone and reports the outcome to its listener.
 */
public class ShopInfoByPhoneImple extends BasePresenterImpl implements ShopInfoByPhonePresenter{
    private ShopInfoByPhoneListener listener;
    private Context context;

    public ShopInfoByPhoneImple(Context context, ShopInfoByPhoneListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The providerId and phone values are passed to the request unchanged, and no signing step is
     * applied here.
     */
    @Override
    public void shopInfoByPhone(String providerId, String phone) {
        // onRequestStart is called synchronously before the request is subscribed, so it comes
        // before any finish, result or error callback for this call.
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService()
                .shopInfoByPhone(providerId, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShopInfoByPhoneModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        // The Throwable is mapped by ExceptionHandle.handleException, and only the
                        // resulting message text is shown to the user through the listener.
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(ShopInfoByPhoneModel result) {
                        listener.onRequestFinish();
                        listener.getData(result);
                    }
                }));
    }
}
