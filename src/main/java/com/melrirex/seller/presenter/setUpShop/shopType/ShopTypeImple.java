/*
 * Fetches shop type data from the store API and reports progress and results to a
 * ShopTypeListener. shopType hands the parameter map to a private sign helper, tells the listener
 * the request started, then subscribes to the service call. The network work runs on an IO thread
 * and callbacks come back on the Android main thread. The subscription is registered through the
 * base class's addSubscription.
 */
package com.melrirex.seller.presenter.setUpShop.shopType;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.setUpShop.ShopTypeModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShopTypeImple extends BasePresenterImpl implements ShopTypePresenter {

    private Context context;
    private ShopTypeListener shopTypeListener;

    public ShopTypeImple(Context context, ShopTypeListener shopTypeListener) {
        this.context = context;
        this.shopTypeListener = shopTypeListener;
    }
    /**
     * Delegates to HttpUtils.signForObject on the caller's own map, so whatever that call does to
     * the map is in place when the map is sent.
     */
    private void sign(Map<String, Object> parameter) {
        HttpUtils.signForObject(parameter);
    }

    @Override
    public void shopType(Map<String, Object> parameter) {

        sign(parameter);
        shopTypeListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService().shopType(parameter).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ShopTypeModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Both paths call onRequestFinish first, then pass on either the error text or the
                // model.
                shopTypeListener.onRequestFinish();
                shopTypeListener.showError(ExceptionHandle.handleException(e).message);
            }
            @Override
            public void onNext(ShopTypeModel getShopTypeModel) {
                shopTypeListener.onRequestFinish();
                shopTypeListener.getData(getShopTypeModel);
            }
        }));
    }
}
