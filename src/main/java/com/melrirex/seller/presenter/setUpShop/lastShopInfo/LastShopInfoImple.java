/*
 * Signs a caller-built parameter map and sends it to the store API's lastShopInfo call, reporting
 * to a LastShopInfoListener. lastShopInfo first passes the map to HttpUtils.signForObject and only
 * then signals onRequestStart. It subscribes with the request on the io scheduler and the
 * callbacks on the main thread, keeping the subscription through addSubscription. A
 * LastShopInfoModel goes to getData and an error message goes to showError, each after
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.setUpShop.lastShopInfo;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.setUpShop.LastShopInfoModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LastShopInfoImple extends BasePresenterImpl implements LastShopInfoPresenter {

    private Context context;
    private LastShopInfoListener lastShopInfoListener;

    public LastShopInfoImple(Context context, LastShopInfoListener lastShopInfoListener) {
        this.context = context;
        this.lastShopInfoListener = lastShopInfoListener;
    }

    @Override
    public void lastShopInfo(Map<String, Object> map) {
        // Signing runs before the map is handed to the API, so whatever signForObject does to the
        // map is already in place when the request is built. The same map object is used for both
        // calls.
        HttpUtils.signForObject(map);
        lastShopInfoListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService().lastShopInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LastShopInfoModel>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        lastShopInfoListener.onRequestFinish();
                        lastShopInfoListener.showError(ExceptionHandle.handleException(e).message);
                    }
                    @Override
                    public void onNext(LastShopInfoModel lastShopInfoModel) {
                        // onRequestFinish comes before the data, so the listener ends its loading
                        // state before it handles the model.
                        lastShopInfoListener.onRequestFinish();
                        lastShopInfoListener.getData(lastShopInfoModel);
                    }
                }));
    }
}
