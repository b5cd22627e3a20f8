/*
 * Requests one page of stock orders and hands it to a listener. Two parameter maps go, in the same
 * order, to stockOrderPage on the platform stock API service; unlike confirmation and creation, no
 * signing step runs. The call runs on the io scheduler and results come back on the Android main
 * thread. The listener sees onRequestStart, then onRequestFinish followed by getData with the page
 * model or showError with the ExceptionHandle message. The subscription is kept through
 * addSubscription.
 */
package com.melrirex.seller.presenter.stock.order.orderPage;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.StockOrderPageModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  库存订单分页列表
 */
public class StockOrderPageImple extends BasePresenterImpl implements StockOrderPagePresenter {

    private Context context;
    private StockOrderPageListener stockOrderPageListener;

    public StockOrderPageImple(Context context, StockOrderPageListener stockOrderPageListener) {
        this.context = context;
        this.stockOrderPageListener = stockOrderPageListener;
    }

    /**
     * Static accessor that the anonymous observer uses to reach the enclosing presenter's
     * listener.
     */
    public static StockOrderPageListener getStockOrderPageListener(StockOrderPageImple imple) {
        return imple.stockOrderPageListener;
    }

    @Override
    public void stockOrderPage(Map<String, Object> map1,Map<String,Object> map2) {
        stockOrderPageListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformStockApiService().stockOrderPage(map1,map2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<StockOrderPageModel>() {
            // Left empty; results and failures are handled in onNext and onError.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                getStockOrderPageListener(StockOrderPageImple.this).onRequestFinish();
                getStockOrderPageListener(StockOrderPageImple.this).showError(ExceptionHandle.handleException(throwable).message);
            }

            @Override
            public void onNext(StockOrderPageModel stockOrderPageModel) {
                // Finish is reported before the page data, so the listener ends the request before
                // it handles the results.
                getStockOrderPageListener(StockOrderPageImple.this).onRequestFinish();
                getStockOrderPageListener(StockOrderPageImple.this).getData(stockOrderPageModel);
            }
        }));
    }

}
