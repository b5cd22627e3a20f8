/*
 * Creates a goods type through the platform API service and reports the outcome to a
 * GoodsTypeCreateListener. goodsTypeCreate signs the parameter map, calls onRequestStart, and
 * subscribes to the request on the IO scheduler. The result is delivered on the Android main
 * thread. There onRequestFinish always comes first, followed by getData with the returned model or
 * showError with the ExceptionHandle message.
 */
package com.melrirex.seller.presenter.goods.typeCreate;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.GoodsTypeCreateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商品分类添加
 */
public class GoodsTypeCreateImple extends BasePresenterImpl implements GoodsTypeCreatePresenter {
    public Context context;
    public GoodsTypeCreateListener goodsTypeCreateListener;

    public GoodsTypeCreateImple(Context context, GoodsTypeCreateListener goodsTypeCreateListener) {
        this.context = context;
        this.goodsTypeCreateListener = goodsTypeCreateListener;
    }

    @Override
    public void goodsTypeCreate(Map<String, Object> goodsTypeCreateVO) {
        // The map is signed in place before it reaches the service call below.
        HttpUtils.signForObject(goodsTypeCreateVO);
        goodsTypeCreateListener.onRequestStart();
        // Unlike the list and distribution requests, this uses getPlatformApiService, not the
        // goods service.
        addSubscription(ApiManager.getInstence().getPlatformApiService()
                .goodsTypeCreate(goodsTypeCreateVO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsTypeCreateModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Finish is signalled on both paths so the view's loading state always
                        // ends before the result or error is shown.
                        goodsTypeCreateListener.onRequestFinish();
                        goodsTypeCreateListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(GoodsTypeCreateModel goodsTypeCreateModel) {
                        goodsTypeCreateListener.onRequestFinish();
                        goodsTypeCreateListener.getData(goodsTypeCreateModel);
                    }
                }));
    }
}
