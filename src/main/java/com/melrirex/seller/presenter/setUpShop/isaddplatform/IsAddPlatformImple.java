/*
 * Asks the store API's isAddPlatform call about a shop id and a user id pair and hands the answer
 * to an IsAddPlatformListener. isAddPlatform passes both ids through in that order, signals
 * onRequestStart, and subscribes with work on the io scheduler and delivery on the main thread.
 * The subscription is kept through addSubscription. Success yields an IsAddPlatformModel through
 * getData and failure yields a message through showError, each after onRequestFinish.
 */
package com.melrirex.seller.presenter.setUpShop.isaddplatform;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.setUpShop.IsAddPlatformModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IsAddPlatformImple extends BasePresenterImpl implements IsAddPlatformPresenter{

    private Context context;
    private IsAddPlatformListener listener;

    public IsAddPlatformImple(Context context, IsAddPlatformListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void isAddPlatform(String shopid, String userid) {
        listener.onRequestStart();
        // The argument order, shopid then userid, must match the API method's parameters, since
        // both are plain Strings and a swap would not be caught by the compiler.
        addSubscription(ApiManager.getInstence().getStoreApiService().isAddPlatform(shopid, userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IsAddPlatformModel>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }
                    @Override
                    public void onNext(IsAddPlatformModel isAddPlatformModel) {
                        listener.onRequestFinish();
                        listener.getData(isAddPlatformModel);
                    }
                }));
    }
}
