/*
 * Requests one shop's goods filtered by a goods kind and reports the outcome to the
 * GoodsListByCategoryListener given at construction. goodsListByCategory signals onRequestStart,
 * builds the call through the platform marketing API service and registers the resulting
 * subscription with addSubscription from BasePresenterImpl. The request is subscribed on RxJava's
 * I/O scheduler, while the listener callbacks are delivered on the Android main thread. On each
 * outcome the listener gets onRequestFinish first, then either getData with the model or showError
 * with a message.
 */
package com.melrirex.seller.presenter.seckill.goodsListByCategory;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.seckill.GoodsListByCategoryModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsListByCategoryImple extends BasePresenterImpl implements GoodsListByCategoryPresenter {
    private Context context;
    private GoodsListByCategoryListener goodsListByCategoryListener;

    public GoodsListByCategoryImple(Context context, GoodsListByCategoryListener goodsListByCategoryListener) {
        this.context = context;
        this.goodsListByCategoryListener = goodsListByCategoryListener;
    }

    @Override
    public void goodsListByCategory( String shopId, String goodsKind) {
        // Runs on the caller's thread before subscribing, so the start signal comes before any
        // finish callback.
        goodsListByCategoryListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().goodsListByCategory( shopId, goodsKind)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsListByCategoryModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        goodsListByCategoryListener.onRequestFinish();
                        // The raw Throwable is not passed on, so only the message field of the
                        // ExceptionHandle result reaches the listener.
                        goodsListByCategoryListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(GoodsListByCategoryModel goodsListByCategoryModel) {
                        goodsListByCategoryListener.onRequestFinish();
                        goodsListByCategoryListener.getData(goodsListByCategoryModel);
                    }
                }));
    }
}
