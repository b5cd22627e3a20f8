/*
 * Sends a goods shelf request from a caller-supplied parameter map and reports the result to a
 * StockGoodsShelfListener. The map is signed, the listener is told the request started, and then
 * the call runs on an IO thread with its outcome delivered on the Android main thread.
 */
package com.melrirex.seller.presenter.stock.goods.goodsShelf;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.StockGoodsShelfModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能：商品下/上架
 **/

public class StockGoodsShelfImple extends BasePresenterImpl implements StockGoodsShelfPresenter {

    private Context context;
    private StockGoodsShelfListener listener;

    public StockGoodsShelfImple(Context context, StockGoodsShelfListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void stockGoodsShelf(Map<String, Object> map) {

        //签名
        HttpUtils.signForObject(map);

        listener.onRequestStart();

        // The map is passed after signing, so the request carries whatever signForObject left in
        // it. observeOn moves the callbacks to the main thread so the view can update from them.
        addSubscription(ApiManager.getInstence().getPlatformStockApiService().stockGoodsShelf(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StockGoodsShelfModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Finish comes before the error so the loading state also ends on failure.
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(StockGoodsShelfModel model) {
                        listener.onRequestFinish();
                        listener.getData(model);
                    }

                })
        );
    }

}
