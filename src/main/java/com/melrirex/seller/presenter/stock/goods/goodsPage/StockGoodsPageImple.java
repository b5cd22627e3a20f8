/*
 * Requests a page of stock goods and forwards the result to a listener. The two parameter maps are
 * passed unchanged, in the same order, to the API service's stockGoodsPage. The call runs on an IO
 * thread, and the main thread then gets onRequestFinish followed by getData or showError.
 */
package com.melrirex.seller.presenter.stock.goods.goodsPage;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.StockGoodsPageModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StockGoodsPageImple extends BasePresenterImpl implements StockGoodsPagePresenter {

    private Context context;
    private StockGoodsPageListener stockGoodsPageListener;

    public StockGoodsPageImple(Context context,StockGoodsPageListener stockGoodsPageListener){
        this.context = context;
        this.stockGoodsPageListener = stockGoodsPageListener;
    }

    @Override
    public void stockGoodsPage(Map<String, Object> HttpParameters,Map<String, Object> OtherParameters) {
        stockGoodsPageListener.onRequestStart();
        // HttpParameters goes first and OtherParameters second; swapping them at the call site
        // would send each map in the other's place.
        addSubscription(ApiManager.getInstence().getPlatformStockApiService().stockGoodsPage(HttpParameters,OtherParameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StockGoodsPageModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The finish signal comes before the error message, as in onNext.
                        stockGoodsPageListener.onRequestFinish();
                        stockGoodsPageListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(StockGoodsPageModel model) {
                        stockGoodsPageListener.onRequestFinish();
                        stockGoodsPageListener.getData(model);
                    }
                }));
    }


}
