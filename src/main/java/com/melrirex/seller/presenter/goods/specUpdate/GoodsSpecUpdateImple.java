/*
 * Sends a map of spec fields to update a spec and reports the result to a listener. It mirrors the
 * create flow: HttpUtils.signForObject on the map, then onRequestStart, then a request on RxJava's
 * io scheduler observed on the Android main thread. The difference is that the call goes through
 * getPlatformGoodsApiService rather than getPlatformApiService. Success ends in getData and
 * failure in showError, each after onRequestFinish.
 */
package com.melrirex.seller.presenter.goods.specUpdate;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.GoodsSpecUpdateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsSpecUpdateImple extends BasePresenterImpl implements GoodsSpecUpdatePresenter {

    private Context context;
    private GoodsSpecUpdateListener goodsSpecUpdateListener;

    public GoodsSpecUpdateImple(Context context, GoodsSpecUpdateListener goodsSpecUpdateListener) {
        this.context = context;
        this.goodsSpecUpdateListener = goodsSpecUpdateListener;
    }

    @Override
    public void goodsSpecUpdate(Map<String, Object> map) {
        // The same map instance is passed here and then to the request, so this must run before
        // the request is built.
        HttpUtils.signForObject(map);
        goodsSpecUpdateListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformGoodsApiService()
                .goodsSpecUpdate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsSpecUpdateModel>() {
                    // Left empty; finish is reported from onNext and onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        goodsSpecUpdateListener.onRequestFinish();
                        goodsSpecUpdateListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(GoodsSpecUpdateModel model) {
                        goodsSpecUpdateListener.onRequestFinish();
                        goodsSpecUpdateListener.getData(model);
                    }
                }));
    }
}
