/*
 * Loads the platform goods list through the API and hands the result to a GoodsListListener.
 * goodsList forwards both parameter maps unchanged to the API service's goodsList call, which runs
 * on an IO thread and calls back on the Android main thread. The subscription is passed to
 * addSubscription from BasePresenterImpl. Each outcome calls onRequestFinish before getData or
 * showError.
 */
package com.melrirex.seller.presenter.goods.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.GoodsListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能模块：平台商品列表
 */
public class GoodsListImple extends BasePresenterImpl implements GoodsListPresenter {

    private Context context;
    private GoodsListListener goodsListListener;

    public GoodsListImple(Context context, GoodsListListener goodsListListener) {
        this.context = context;
        this.goodsListListener = goodsListListener;
    }

    @Override
    public void goodsList(Map<String, Object> params, Map<String, Object> otherParams) {
        // Start is signalled before subscribing, so it always comes before the finish callback.
        goodsListListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().goodsList(params, otherParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsListModel>() {
                    // No action on completion; onRequestFinish comes only from onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        goodsListListener.onRequestFinish();
                        goodsListListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(GoodsListModel model) {
                        goodsListListener.onRequestFinish();
                        goodsListListener.getData(model);
                    }
                }));
    }
}
