/*
 * Queries goods stock with a StockGoodsStockVo and reports the result to a
 * StockGoodsStockListener. There is no signing step here. The listener first hears onRequestStart,
 * then onRequestFinish followed by either getData or showError.
 */
package com.melrirex.seller.presenter.stock.goods.goodsStock;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.StockGoodsStockModel;
import com.melrirex.seller.model.stock.StockGoodsStockVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能：商品库存查询
 **/

public class StockGoodsStockImple extends BasePresenterImpl implements StockGoodsStockPresenter {

    private Context context;
    private StockGoodsStockListener listener;

    public StockGoodsStockImple(Context context, StockGoodsStockListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void stockGoodsStock(StockGoodsStockVo vo) {

        // Called on the caller's thread before subscribing, so a loading indicator can appear
        // before any result arrives.
        listener.onRequestStart();

        // subscribeOn runs the network call on an IO thread; observeOn delivers every callback
        // below on the Android main thread.
        addSubscription(ApiManager.getInstence().getPlatformStockApiService().stockGoodsStock(vo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StockGoodsStockModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(StockGoodsStockModel model) {
                        // Finish comes before getData so the loading state ends before the view
                        // uses the model.
                        listener.onRequestFinish();
                        listener.getData(model);
                    }

                })
        );
    }

}
