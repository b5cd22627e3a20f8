/*
 * Creates a shop by passing the caller's map as given to the store API's createShop call, and
 * hands the ShopCreateModel result to a ShopCreateListener. Unlike the payment order presenter,
 * this class adds no paging entries and does no signing. shopCreate calls onRequestStart, then
 * subscribes through addSubscription. The request runs on an IO thread and the callbacks return on
 * the Android main thread.
 */
package com.melrirex.seller.presenter.setUpShop.shopCreate;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.setUpShop.ShopCreateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 实现类
 */
public class ShopCreateImple extends BasePresenterImpl implements ShopCreatePresenter {

    private Context context;
    private ShopCreateListener shopCreateListener;

    public ShopCreateImple(Context context, ShopCreateListener shopCreateListener) {
        this.context = context;
        this.shopCreateListener = shopCreateListener;
    }

    @Override
    public void shopCreate(Map<String, Object> map) {
        shopCreateListener.onRequestStart();

        addSubscription(ApiManager.getInstence().getStoreApiService().createShop(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ShopCreateModel>() {
            @Override
            public void onCompleted() {

            }

            // On failure, ExceptionHandle.handleException turns the throwable into a message,
            // which is shown after onRequestFinish. On success, onRequestFinish likewise comes
            // before getData.
            @Override
            public void onError(Throwable e) {
                shopCreateListener.onRequestFinish();
                shopCreateListener.showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(ShopCreateModel model) {
                shopCreateListener.onRequestFinish();
                shopCreateListener.getData(model);
            }
        }));
    }
}
