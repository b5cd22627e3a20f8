/*
 * Submits an edited supply goods record and reports the outcome to a StockUpdateGoodsListener,
 * reusing the StockAddGoodsVo request type and the StockAddGoodsModel response type. The listener
 * gets onRequestStart before the call, then onRequestFinish followed by getData or showError on
 * the Android main thread.
 */
package com.melrirex.seller.presenter.stock.goods.goodsupdate;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.StockAddGoodsModel;
import com.melrirex.seller.model.stock.StockAddGoodsVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能：修改供货商品
 **/

public class StockUpdateGoodsImple extends BasePresenterImpl implements StockUpdateGoodsPresenter {

    private Context context;
    private StockUpdateGoodsListener listener;

    public StockUpdateGoodsImple(Context context, StockUpdateGoodsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void stockUpdateGoods(StockAddGoodsVo vo) {

        listener.onRequestStart();

        addSubscription(ApiManager.getInstence().getPlatformStockApiService().stockUpdateGoods(vo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StockAddGoodsModel>() {
                    // Left empty because onNext and onError already report finish, so completion
                    // adds nothing for the listener.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // ExceptionHandle turns the throwable into an object whose message field
                        // is passed to showError.
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(StockAddGoodsModel model) {
                        // Finish comes first so the loading state clears before the model is
                        // handled.
                        listener.onRequestFinish();
                        listener.getData(model);
                    }

                })
        );
    }

}
