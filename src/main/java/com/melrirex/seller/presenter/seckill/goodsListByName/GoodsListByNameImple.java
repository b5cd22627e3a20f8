/*
 * Searches one shop's goods by name and hands the outcome to the GoodsListByNameListener given at
 * construction. goodsListByName calls onRequestStart, then builds the request through the platform
 * marketing API service and registers the subscription through addSubscription from
 * BasePresenterImpl. The work is subscribed on RxJava's I/O scheduler, and the listener callbacks
 * are delivered on the Android main thread.
 */
package com.melrirex.seller.presenter.seckill.goodsListByName;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.seckill.GoodsListByNameModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsListByNameImple extends BasePresenterImpl implements GoodsListByNamePresenter {
    private Context context;
    private GoodsListByNameListener goodsListByNameListener;

    public GoodsListByNameImple(Context context, GoodsListByNameListener goodsListByNameListener) {
        this.context = context;
        this.goodsListByNameListener = goodsListByNameListener;
    }

    @Override
    public void goodsListByName( String shopId, String goodsName) {
        // Called synchronously, so the start signal comes before onRequestFinish, getData or
        // showError.
        goodsListByNameListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().goodsListByName( shopId, goodsName)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsListByNameModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Finish is reported before the error text, in the same order used for a
                        // successful result.
                        goodsListByNameListener.onRequestFinish();
                        goodsListByNameListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(GoodsListByNameModel goodsListByNameModel) {
                        // The model reaches getData as the API service emitted it, with no
                        // filtering or mapping in between.
                        goodsListByNameListener.onRequestFinish();
                        goodsListByNameListener.getData(goodsListByNameModel);
                    }
                }));
    }
}
