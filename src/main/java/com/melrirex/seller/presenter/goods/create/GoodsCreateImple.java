/*
 * Submits a new goods entry to the platform API and reports the outcome to a GoodsCreateListener.
 * goodsCreate first calls onRequestStart, then subscribes to the API call, which runs on an IO
 * thread and delivers its callbacks on the Android main thread. The subscription goes to
 * addSubscription, inherited from BasePresenterImpl. Either outcome calls onRequestFinish first,
 * then getData with the response or showError with a message that ExceptionHandle builds from the
 * throwable.
 */
package com.melrirex.seller.presenter.goods.create;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.GoodsCreateModel;
import com.melrirex.seller.model.goods.GoodsCreateVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能模块：提交录入商品
 */
public class GoodsCreateImple extends BasePresenterImpl implements GoodsCreatePresenter {

    private Context context;
    private GoodsCreateListener goodsCreateListener;

    public GoodsCreateImple(Context context, GoodsCreateListener goodsCreateListener) {
        this.context = context;
        this.goodsCreateListener = goodsCreateListener;
    }

    @Override
    public void goodsCreate(GoodsCreateVo vo) {
        goodsCreateListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().goodsCreate(vo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsCreateModel>() {
                    // Nothing happens on completion; onRequestFinish is called only from onNext
                    // and onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        goodsCreateListener.onRequestFinish();
                        goodsCreateListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(GoodsCreateModel model) {
                        goodsCreateListener.onRequestFinish();
                        goodsCreateListener.getData(model);
                    }
                }));
    }
}
