/*
 * Deletes a spec by id through the platform API service and reports the outcome to a listener.
 * Unlike create and update, no map is built and HttpUtils.signForObject is not called: the id goes
 * straight into the call. onRequestStart fires first, the request runs on RxJava's io scheduler,
 * and callbacks arrive on the Android main thread. There, onNext leads to getData and onError
 * leads to showError, each after onRequestFinish.
 */
package com.melrirex.seller.presenter.goods.specDelete;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.GoodsSpecDeleteModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsSpecDeleteImple extends BasePresenterImpl implements GoodsSpecDeletePresenter{

    private Context context;
    private GoodsSpecDeleteListener goodsSpecDeleteListener;

    public GoodsSpecDeleteImple(Context context, GoodsSpecDeleteListener goodsSpecDeleteListener) {
        this.context = context;
        this.goodsSpecDeleteListener = goodsSpecDeleteListener;
    }

    @Override
    public void goodsSpecDelete(Integer id) {
        goodsSpecDeleteListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService()
                .goodsSpecDelete(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsSpecDeleteModel>() {
                    // Left empty; finish is reported in onNext and onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        goodsSpecDeleteListener.onRequestFinish();
                        // ExceptionHandle.handleException turns the throwable into an object whose
                        // message field is the text shown.
                        goodsSpecDeleteListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(GoodsSpecDeleteModel model) {
                        goodsSpecDeleteListener.onRequestFinish();
                        goodsSpecDeleteListener.getData(model);
                    }
                }));
    }
}
