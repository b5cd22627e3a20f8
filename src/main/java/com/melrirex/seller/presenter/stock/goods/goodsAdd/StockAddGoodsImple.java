/*
 * Posts a StockAddGoodsVo to the stock API's add-goods call and reports the outcome to a
 * StockAddGoodsListener. Start fires first, the request runs on an IO thread, and the callbacks
 * arrive on the main thread with finish before data or error. The Subscription is registered with
 * addSubscription.
 */
package com.melrirex.seller.presenter.stock.goods.goodsAdd;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.StockAddGoodsModel;
import com.melrirex.seller.model.stock.StockAddGoodsVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @ClassName: StockAddGoodsImple.java
 * @Description: 添加商品
 */
public class StockAddGoodsImple extends BasePresenterImpl implements StockAddGoodsPresenter{

    private Context context;
    private StockAddGoodsListener stockAddGoodsListener;

    public StockAddGoodsImple(Context context, StockAddGoodsListener stockAddGoodsListener) {
        this.context = context;
        this.stockAddGoodsListener = stockAddGoodsListener;
    }


    @Override
    public void stockAddGoods(StockAddGoodsVo stockAddGoodsVo) {
        // Fires on the caller's thread before the value object is handed to the service.
        stockAddGoodsListener.onRequestStart();
        Subscription subscription = ApiManager.getInstence().getPlatformStockApiService().stockAddGoods(stockAddGoodsVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StockAddGoodsModel>() {

                    // Empty because onNext has already signalled finish; calling it here as well
                    // would end the request twice.
                    @Override
                    public void onCompleted() {
                    }

                    //请求失败
                    @Override
                    public void onError(Throwable e) {
                        stockAddGoodsListener.onRequestFinish();
                        // Only the message from ExceptionHandle is passed on; the Throwable itself
                        // does not reach the listener.
                        stockAddGoodsListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(StockAddGoodsModel stockAddGoodsModel) {
                        stockAddGoodsListener.onRequestFinish();
                        stockAddGoodsListener.getData(stockAddGoodsModel);
                    }
                });
        addSubscription(subscription);
    }
}
