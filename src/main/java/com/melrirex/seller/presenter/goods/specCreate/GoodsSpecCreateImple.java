/*
 * Sends a map of spec fields to the platform API service to create a spec, and reports the result
 * to a listener. The map first goes through HttpUtils.signForObject. The listener then gets
 * onRequestStart, and the call runs on RxJava's io scheduler with callbacks delivered on the
 * Android main thread. Success ends in getData and failure in showError, each preceded by
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.goods.specCreate;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.GoodsSpecCreateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsSpecCreateImple extends BasePresenterImpl implements GoodsSpecCreatePresenter{

    private Context context;
    private GoodsSpecCreateListener goodsSpecCreateListener;

    public GoodsSpecCreateImple(Context context, GoodsSpecCreateListener goodsSpecCreateListener) {
        this.context = context;
        this.goodsSpecCreateListener = goodsSpecCreateListener;
    }

    @Override
    public void goodsSpecCreate(Map<String, Object> map) {
        // The same map instance is given here and then to the request, so this call has to come
        // before the request is built.
        HttpUtils.signForObject(map);
        goodsSpecCreateListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService()
                .goodsSpecCreate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsSpecCreateModel>() {
                    // Left empty; onNext and onError already report finish.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        goodsSpecCreateListener.onRequestFinish();
                        goodsSpecCreateListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(GoodsSpecCreateModel model) {
                        goodsSpecCreateListener.onRequestFinish();
                        goodsSpecCreateListener.getData(model);
                    }
                }));
    }
}
