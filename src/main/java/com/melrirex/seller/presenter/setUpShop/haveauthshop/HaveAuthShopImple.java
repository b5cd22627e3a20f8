/*
 * Queries the store API's haveAuthShop call for an id and passes the outcome to a
 * HaveAuthShopListener. haveAuthShop signals the start, runs the request on the io scheduler, and
 * observes it on the Android main thread. The subscription is registered through
 * BasePresenterImpl's addSubscription. On success the HaveAuthShopModel goes to getData; on
 * failure ExceptionHandle turns the throwable into a message for showError, and each path calls
 * onRequestFinish first.
 */
package com.melrirex.seller.presenter.setUpShop.haveauthshop;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.setUpShop.HaveAuthShopModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HaveAuthShopImple extends BasePresenterImpl implements HaveAuthShopPresenter{

    private Context context;
    private HaveAuthShopListener listener;

    public HaveAuthShopImple(Context context, HaveAuthShopListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void haveAuthShop(String id) {
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService().haveAuthShop(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HaveAuthShopModel>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        // Only the handled message string reaches the listener, not the throwable
                        // itself.
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }
                    @Override
                    public void onNext(HaveAuthShopModel haveAuthShopModel) {
                        listener.onRequestFinish();
                        listener.getData(haveAuthShopModel);
                    }
                }));
    }
}
