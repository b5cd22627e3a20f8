/*
 * Sends a ShopAuthVo to the store API's shopAuth call and passes the result to a ShopAuthListener.
 * shopAuth calls onRequestStart, then subscribes through addSubscription. The request runs on an
 * IO thread and the callbacks come back on the Android main thread.
 */
package com.melrirex.seller.presenter.setUpShop.shop.auth;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.setUpShop.ShopAuthModel;
import com.melrirex.seller.model.setUpShop.ShopAuthVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShopAuthImple extends BasePresenterImpl implements ShopAuthPresenter {

    private Context context;
    private ShopAuthListener listener;

    public ShopAuthImple(Context context, ShopAuthListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void shopAuth(ShopAuthVo vo) {
        listener.onRequestStart();

        addSubscription(ApiManager.getInstence().getStoreApiService().shopAuth(vo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ShopAuthModel>() {
            @Override
            public void onCompleted() {

            }

            // Both handlers call onRequestFinish first. After it, the error handler shows the
            // message from ExceptionHandle.handleException and the success handler passes on the
            // model. onCompleted does nothing.
            @Override
            public void onError(Throwable e) {
                listener.onRequestFinish();
                listener.showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(ShopAuthModel model) {
                listener.onRequestFinish();
                listener.getData(model);
            }
        }));
    }
}
