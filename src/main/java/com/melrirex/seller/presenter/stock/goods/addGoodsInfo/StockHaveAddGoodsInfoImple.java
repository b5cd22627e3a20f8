/*
 * Loads the details of an already-added goods item by its goods number and passes them to a
 * StockHaveAddGoodsInfoListener. The stock API call runs on an IO thread, and its callbacks run on
 * the Android main thread.
 */
package com.melrirex.seller.presenter.stock.goods.addGoodsInfo;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.StockHaveAddGoodsInfoModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @ClassName: StockHaveAddGoodsInfoImple.java
 * @Description:已添加的商品信息回显
 */

public class StockHaveAddGoodsInfoImple extends BasePresenterImpl implements StockHaveAddGoodsInfoPresenter{

    private Context context;
    private StockHaveAddGoodsInfoListener listener;

    public StockHaveAddGoodsInfoImple(Context context, StockHaveAddGoodsInfoListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void stockHaveAddGoodsInfo(String goodsNo) {
        // Fires before the Observable is built or subscribed, so even an immediate error reaches
        // the listener after it.
        listener.onRequestStart();
        Subscription subscription = ApiManager.getInstence().getPlatformStockApiService().stockHaveAddGoodsInfo(goodsNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StockHaveAddGoodsInfoModel>() {

                    @Override
                    public void onCompleted() {
                    }

                    //请求失败
                    @Override
                    public void onError(Throwable e) {
                        // On failure the listener gets onRequestFinish and then a message from
                        // ExceptionHandle; getData is not called.
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(StockHaveAddGoodsInfoModel stockHaveAddGoodsInfoModel) {
                        // Finish first, as on the error path, so the start is closed before the
                        // data arrives.
                        listener.onRequestFinish();
                        listener.getData(stockHaveAddGoodsInfoModel);
                    }
                });
        // Kept by the base presenter rather than in a field here.
        addSubscription(subscription);
    }
}
