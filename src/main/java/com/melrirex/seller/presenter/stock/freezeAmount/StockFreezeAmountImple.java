/*
 * Fetches a shop's frozen amount and hands it to a StockFreezeAmountListener. The request comes
 * from the stock API service held by ApiManager. Its one outcome goes to either getData or
 * showError, each after onRequestFinish, and the Subscription is handed to the inherited
 * addSubscription.
 */
package com.melrirex.seller.presenter.stock.freezeAmount;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.StockFreezeAmountModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @ClassName: StockFreezeAmountImple.java
 * @Description: 获取冻结金额
 */

public class StockFreezeAmountImple extends BasePresenterImpl implements StockFreezeAmountPresenter{

    private Context context;
    private StockFreezeAmountListener listener;

    public StockFreezeAmountImple(Context context, StockFreezeAmountListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Requests the frozen amount for shopId. The call runs on an IO thread, and every listener
     * callback arrives on the Android main thread.
     */
    @Override
    public void stockFreezeAmount(String shopId) {
        // Signalled on the calling thread before the request is built, so it comes before the
        // matching finish callback.
        listener.onRequestStart();
        Subscription subscription = ApiManager.getInstence().getPlatformStockApiService().stockFreezeAmount(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StockFreezeAmountModel>() {

                    // Empty, so a successful call signals onRequestFinish only from onNext and not
                    // a second time here.
                    @Override
                    public void onCompleted() {
                    }

                    //请求失败
                    @Override
                    public void onError(Throwable e) {
                        // Finish comes first so the start/finish pair closes on failure too; the
                        // text shown is ExceptionHandle's message, not the raw throwable.
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(StockFreezeAmountModel stockFreezeAmountModel) {
                        listener.onRequestFinish();
                        listener.getData(stockFreezeAmountModel);
                    }
                });
        addSubscription(subscription);
    }
}
