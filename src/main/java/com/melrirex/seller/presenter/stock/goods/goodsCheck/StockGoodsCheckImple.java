/*
 * Submits a goods check request built from a parameter map and reports the outcome to a listener.
 * The map goes to HttpUtils.signForObject before onRequestStart and the API call. The request then
 * runs on an IO thread, and the main thread gets onRequestFinish followed by getData or showError.
 */
package com.melrirex.seller.presenter.stock.goods.goodsCheck;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.StockGoodsCheckModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StockGoodsCheckImple extends BasePresenterImpl implements StockGoodsCheckPresenter {

    private Context context;
    private StockGoodsCheckListener listener;

    public StockGoodsCheckImple(Context context, StockGoodsCheckListener listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void stockGoodsCheck(Map<String, Object> paramsMap) {
        // This runs on the caller's thread before the request is built, so any change it makes to
        // the map is part of what stockGoodsCheck sends.
        HttpUtils.signForObject(paramsMap);
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformStockApiService().stockGoodsCheck(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StockGoodsCheckModel>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        // onRequestFinish comes before showError, the same order onNext uses.
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(StockGoodsCheckModel model) {
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                }));
    }
}
