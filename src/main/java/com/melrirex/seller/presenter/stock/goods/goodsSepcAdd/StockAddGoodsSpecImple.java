/*
 * Submits a StockAddGoodsSpecVo to add a goods specification and reports the response to a
 * listener. After onRequestStart, the API call runs on an IO thread. Its result arrives on the
 * Android main thread, where onRequestFinish is called before getData or showError.
 */
package com.melrirex.seller.presenter.stock.goods.goodsSepcAdd;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.StockAddGoodsSpecModel;
import com.melrirex.seller.model.stock.StockAddGoodsSpecVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StockAddGoodsSpecImple extends BasePresenterImpl implements StockAddGoodsSpecPresenter{

    private Context context;
    private StockAddGoodsSpecListener listener;

    public StockAddGoodsSpecImple(Context context, StockAddGoodsSpecListener listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void stockAddGoodsSpec(StockAddGoodsSpecVo addGoodsSpec) {
        listener.onRequestStart();
        // The value object is handed to the API service as it is; this class neither reads nor
        // checks its fields, so any validation has to happen before this call.
        addSubscription(ApiManager.getInstence().getPlatformStockApiService().stockAddGoodsSpec(addGoodsSpec)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StockAddGoodsSpecModel>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        // The error path also calls onRequestFinish first, so the listener always
                        // sees a finish call before showError.
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(StockAddGoodsSpecModel model) {
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                }));
    }
}
