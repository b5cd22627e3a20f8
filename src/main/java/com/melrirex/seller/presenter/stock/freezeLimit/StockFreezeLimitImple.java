/*
 * Requests a quota from the stock API service with a parameter map and reports back through a
 * StockFreezeLimitListener. The map is signed first, and then onRequestStart fires. The call runs
 * on an IO thread, and the result or error arrives on the main thread, each after onRequestFinish.
 */
package com.melrirex.seller.presenter.stock.freezeLimit;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.StockFreezeLimitModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @ClassName: StockFreezeLimitImple.java
 * @Description: 获取额度
 */

public class StockFreezeLimitImple extends BasePresenterImpl implements StockFreezeLimitPresenter {

    private Context context;
    private StockFreezeLimitListener listener;

    public StockFreezeLimitImple(Context context, StockFreezeLimitListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 发送参数前进行签名
     */
    private void sign(Map<String, Object> map) {
        // Returns nothing, so signing has effect only through what signForObject does with the map
        // passed in.
        HttpUtils.signForObject(map);
    }

    @Override
    public void stockFreezeLimit(Map<String, Object> map) {
        /**----发送参数前进行签名----*/
        sign(map);
        // Comes after signing, so if signing throws, the exception leaves this method and the
        // listener never sees a start without a finish.
        listener.onRequestStart();
        Subscription subscription = ApiManager.getInstence().getPlatformStockApiService().stockFreezeLimit(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StockFreezeLimitModel>() {

                    // Empty; completion needs no callback because onNext has already signalled
                    // finish.
                    @Override
                    public void onCompleted() {
                    }

                    //请求失败
                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(StockFreezeLimitModel stockFreezeLimitModel) {
                        // Finish precedes getData, the same order the error path uses.
                        listener.onRequestFinish();
                        listener.getData(stockFreezeLimitModel);
                    }
                });
        addSubscription(subscription);
    }
}
