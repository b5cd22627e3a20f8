/*
 * Sends a stock goods cancel-check request for a shop and reports the outcome to a listener.
 * onRequestStart fires first, then the API observable runs on an IO thread and its results are
 * delivered on the Android main thread. There, each outcome calls onRequestFinish and then either
 * getData or showError.
 */
package com.melrirex.seller.presenter.stock.goods.goodsCancelCheck;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.StockGoodsCancelCheckModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the cancel-check request on a shop's stock goods numbers. It reports only
 * through the listener.
 */
public class StockGoodsCancelCheckImple extends BasePresenterImpl implements StockGoodsCancelCheckPresenter {

    private Context context;
    private StockGoodsCancelCheckListener listener;

    public StockGoodsCancelCheckImple(Context context, StockGoodsCancelCheckListener listener){
        this.context = context;
        this.listener = listener;
    }

    /**
     * Sends stockGoodsCancelCheck with shopId and goodsNos as given.
     */
    @Override
    public void stockGoodsCancelCheck(String shopId, List<String> goodsNos) {
        listener.onRequestStart();
        // The subscription is handed to addSubscription from BasePresenterImpl. Because of
        // observeOn, the listener calls run on the main thread, so they may touch views.
        addSubscription(ApiManager.getInstence().getPlatformStockApiService().stockGoodsCancelCheck(shopId,goodsNos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StockGoodsCancelCheckModel>() {
                    // Completion does nothing. onRequestFinish comes only from onNext or onError,
                    // so a stream that completes without an item leaves the listener without a
                    // finish call.
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(StockGoodsCancelCheckModel model) {
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                }));
    }
}
