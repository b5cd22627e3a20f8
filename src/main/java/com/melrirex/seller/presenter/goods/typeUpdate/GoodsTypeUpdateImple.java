/*
 * Updates a goods type through the platform goods API service and reports the outcome to a
 * GoodsTypeUpdateListener. goodsTypeUpdate signs the parameter map, calls onRequestStart and
 * subscribes to the request. Work runs on the IO scheduler and callbacks run on the Android main
 * thread. Each outcome first calls onRequestFinish, then getData with the response model or
 * showError with the ExceptionHandle message.
 */
package com.melrirex.seller.presenter.goods.typeUpdate;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.GoodsTypeUpdateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商品分类修改
 */
public class GoodsTypeUpdateImple extends BasePresenterImpl implements GoodsTypeUpdatePresenter {
    public Context context;
    public GoodsTypeUpdateListener goodsTypeUpdateListener;

    public GoodsTypeUpdateImple(Context context, GoodsTypeUpdateListener goodsTypeUpdateListener) {
        this.context = context;
        this.goodsTypeUpdateListener = goodsTypeUpdateListener;
    }

    @Override
    public void goodsTypeUpdate(Map<String, Object> goodsTypeUpdateMap) {
        // The map is signed before the request is built, matching the create and list requests.
        HttpUtils.signForObject(goodsTypeUpdateMap);
        goodsTypeUpdateListener.onRequestStart();
        // This uses getPlatformGoodsApiService, while creation, deletion and listing of goods
        // types use getPlatformApiService.
        addSubscription(ApiManager.getInstence().getPlatformGoodsApiService()
                .goodsTypeUpdate(goodsTypeUpdateMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsTypeUpdateModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        goodsTypeUpdateListener.onRequestFinish();
                        goodsTypeUpdateListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(GoodsTypeUpdateModel goodsTypeUpdateModel) {
                        goodsTypeUpdateListener.onRequestFinish();
                        goodsTypeUpdateListener.getData(goodsTypeUpdateModel);
                    }
                }));
    }
}
