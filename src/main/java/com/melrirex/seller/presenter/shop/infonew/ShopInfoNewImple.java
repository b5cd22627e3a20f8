/*
 * Fetches shop info for a single shopId and passes the result or an error message to a
 * ShopInfoNewListener. The call runs on the IO scheduler and its callbacks are observed on the
 * Android main thread. onRequestFinish is called before the data or error is delivered. The
 * subscription is kept through the inherited addSubscription.
 */
package com.melrirex.seller.presenter.shop.infonew;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.shop.ShopInfoNewModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShopInfoNewImple extends BasePresenterImpl implements ShopInfoNewPresenter{
    private ShopInfoNewListener shopInfoListener;
    private Context context;

    public ShopInfoNewImple(Context context, ShopInfoNewListener shopInfoListener) {
        this.context = context;
        this.shopInfoListener = shopInfoListener;
    }

    /**
     * shopId is forwarded as-is, and no param signing happens for this call.
     */
    @Override
    public void shopInfoNew(String shopId) {
        shopInfoListener.onRequestStart();
        // This request goes to the store API service, unlike the other shop presenters here, which
        // call the platform API service.
        addSubscription(ApiManager.getInstence().getStoreApiService()
                .shopInfoNew(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShopInfoNewModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        shopInfoListener.onRequestFinish();
                        // Errors are reduced to the message from ExceptionHandle.handleException
                        // before they reach the listener.
                        shopInfoListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(ShopInfoNewModel result) {
                        shopInfoListener.onRequestFinish();
                        shopInfoListener.getData(result);
                    }
                }));
    }
}
