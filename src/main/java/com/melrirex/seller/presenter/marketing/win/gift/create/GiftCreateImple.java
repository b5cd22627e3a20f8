/*
 * Creates an exchange gift from a GiftCreateVo through the store API service and reports to a
 * GiftCreateListener. giftCreate calls onRequestStart, runs the request on the io scheduler and
 * switches to the Android main thread for the callbacks. A result goes to getData and a failure
 * goes to showError, each after onRequestFinish. onCompleted does nothing.
 */
package com.melrirex.seller.presenter.marketing.win.gift.create;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.win.gift.GiftCreateModel;
import com.melrirex.seller.model.marketing.win.gift.GiftCreateVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Package:   com.melrirex.seller.presenter.marketing.win.gift.create
 * ClassName: GiftCreateImple
 * Description: 创建兑换商品
 */
public class GiftCreateImple extends BasePresenterImpl implements GiftCreatePresenter {
    private Context context;
    private GiftCreateListener listener;

    public GiftCreateImple(Context context, GiftCreateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void giftCreate(GiftCreateVo vo) {
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService().giftCreate(vo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GiftCreateModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // ExceptionHandle.handleException maps the throwable to an object whose message
                // field is the text shown through the listener.
                listener.onRequestFinish();
                listener.showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(GiftCreateModel model) {
                listener.onRequestFinish();
                listener.getData(model);
            }

        }));
    }

}
