/*
 * Sends a shop info update to the platform API service from a caller-built parameter map and
 * reports the outcome to a ShopInfoUpdateListener. updateShopInfo signs the map first and then
 * calls onRequestStart. It runs the request on the IO scheduler and delivers either the parsed
 * ShopInfoUpdateModel or an error message back on the Android main thread. The subscription is
 * registered through the inherited addSubscription.
 */
package com.melrirex.seller.presenter.shop.infoUpdate;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.shop.ShopInfoUpdateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShopInfoUpdateImple extends BasePresenterImpl implements ShopInfoUpdatePresenter{
    private ShopInfoUpdateListener shopInfoUpdateListener;
    private Context context;

    public ShopInfoUpdateImple(Context context, ShopInfoUpdateListener shopInfoUpdateListener) {
        this.context = context;
        this.shopInfoUpdateListener = shopInfoUpdateListener;
    }

    @Override
    public void updateShopInfo(Map<String, Object> params) {
        // The map goes through HttpUtils.signForObject before the request is built, so any change
        // the signing step makes to it is part of what shopInfoUpdate receives.
        HttpUtils.signForObject(params);
        shopInfoUpdateListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService()
                .shopInfoUpdate(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShopInfoUpdateModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        shopInfoUpdateListener.onRequestFinish();
                        // Only the message string from ExceptionHandle.handleException reaches the
                        // listener, not the raw Throwable. onRequestFinish runs first on both the
                        // error and result paths, so the listener can end its loading state before
                        // it shows the outcome.
                        shopInfoUpdateListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(ShopInfoUpdateModel result) {
                        shopInfoUpdateListener.onRequestFinish();
                        shopInfoUpdateListener.getData(result);
                    }
                }));
    }
}
