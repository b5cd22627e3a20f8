/*
 * Sends a ShopAuthVo to the store API's shopInfoUpdate call, so one value object serves both shop
 * authentication and shop info update. The ShopUpdateModel result goes to a ShopUpdateListener.
 * shopUpdate calls onRequestStart before subscribing through addSubscription. The request runs on
 * an IO thread and the callbacks return on the Android main thread.
 */
package com.melrirex.seller.presenter.setUpShop.shop.update;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.setUpShop.ShopAuthVo;
import com.melrirex.seller.model.setUpShop.ShopUpdateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 实现类
 */
public class ShopUpdateImple extends BasePresenterImpl implements ShopUpdatePresenter {

    private Context context;
    private ShopUpdateListener listener;

    public ShopUpdateImple(Context context, ShopUpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void shopUpdate(ShopAuthVo vo) {
        listener.onRequestStart();

        addSubscription(ApiManager.getInstence().getStoreApiService().shopInfoUpdate(vo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ShopUpdateModel>() {
            @Override
            public void onCompleted() {

            }

            // Each handler calls onRequestFinish first. Then it calls showError with the handled
            // exception's message or getData with the model.
            @Override
            public void onError(Throwable e) {
                listener.onRequestFinish();
                listener.showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(ShopUpdateModel model) {
                listener.onRequestFinish();
                listener.getData(model);
            }
        }));
    }
}
