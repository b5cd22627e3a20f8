/*
 * Fetches the details of one goods item by id from the platform API and hands them to a
 * GoodsDetailsListener. goodsDetails keeps a fixed order: onRequestStart, then the API call on an
 * IO thread. Back on the Android main thread, onRequestFinish runs, followed by getData with the
 * model or showError with a message from ExceptionHandle.
 */
package com.melrirex.seller.presenter.goods.details;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.GoodsDetailsModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能模块：商品详情
 */
public class GoodsDetailsImple extends BasePresenterImpl implements GoodsDetailsPresenter {

    private Context context;
    private GoodsDetailsListener goodsDetailsListener;

    public GoodsDetailsImple(Context context, GoodsDetailsListener goodsDetailsListener) {
        this.context = context;
        this.goodsDetailsListener = goodsDetailsListener;
    }

    @Override
    public void goodsDetails(String goodsId) {
        goodsDetailsListener.onRequestStart();
        // The subscription is passed to addSubscription, inherited from BasePresenterImpl.
        addSubscription(ApiManager.getInstence().getPlatformApiService().goodsDetails(goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsDetailsModel>() {
                    // Empty; each outcome is reported from onNext or onError instead.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        goodsDetailsListener.onRequestFinish();
                        goodsDetailsListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(GoodsDetailsModel model) {
                        goodsDetailsListener.onRequestFinish();
                        goodsDetailsListener.getData(model);
                    }
                }));
    }
}
