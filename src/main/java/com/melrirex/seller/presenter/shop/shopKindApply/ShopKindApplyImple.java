/*
 * Sends a shop kind apply request built from a key-value map and reports the result to a listener.
 * shopKindApply first passes the map to HttpUtils.signForObject, then reports start and sends that
 * same map to the platform API on the io scheduler. On the main thread the observer reports
 * finish, then delivers the ShopKindApplyModel through getData or shows a message produced by
 * ExceptionHandle.
 */
package com.melrirex.seller.presenter.shop.shopKindApply;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.shop.ShopKindApplyModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShopKindApplyImple extends BasePresenterImpl implements ShopKindApplyPresenter {
    private ShopKindApplyListener shopKindApplyListener;
    private Context context;

    public ShopKindApplyImple(Context context,ShopKindApplyListener shopKindApplyListener) {
        this.context = context;
        this.shopKindApplyListener = shopKindApplyListener;
    }

    /**
     * Static accessor the observer uses to reach the listener of the enclosing presenter.
     */
    public static ShopKindApplyListener getShopKindApplyListener(ShopKindApplyImple stationFaceScanImple) {
        return stationFaceScanImple.shopKindApplyListener;
    }

    @Override
    public void shopKindApply(Map<String,Object> map) {
        // Runs before the request is built, so whatever signForObject does to the map is already
        // in place when the same map object is sent.
        HttpUtils.signForObject(map);
        shopKindApplyListener.onRequestStart();

        addSubscription(ApiManager.getInstence().getPlatformApiService().shopKindApply(map).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ShopKindApplyModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                getShopKindApplyListener(ShopKindApplyImple.this).onRequestFinish();
                getShopKindApplyListener(ShopKindApplyImple.this).showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(ShopKindApplyModel result) {
                getShopKindApplyListener(ShopKindApplyImple.this).onRequestFinish();
                getShopKindApplyListener(ShopKindApplyImple.this).getData(result);
            }
        }));
    }
}
