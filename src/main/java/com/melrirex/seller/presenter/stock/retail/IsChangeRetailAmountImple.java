/*
 * Asks the platform stock API service whether a retail amount change applies, using a signed
 * parameter map, and passes the answer to a listener. isChangeRetailAmount signs the map, signals
 * the listener that a request has started, then calls isChangeRetailAmount on the service and
 * registers the subscription with the base class. Work runs on the IO scheduler and callbacks
 * arrive on the Android main thread. The listener always gets onRequestFinish before either
 * getData or showError.
 */
package com.melrirex.seller.presenter.stock.retail;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.IsChangeRetailAmountModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IsChangeRetailAmountImple extends BasePresenterImpl implements IsChangeRetailAmountPresenter {

    private Context context;

    private IsChangeRetailAmountListener isChangeRetailAmountListener;

    public IsChangeRetailAmountImple(Context context, IsChangeRetailAmountListener isChangeRetailAmountListener) {
        this.context = context;
        this.isChangeRetailAmountListener = isChangeRetailAmountListener;
    }

    @Override
    public void isChangeRetailAmount(Map<String, Object> map) {

        // Signing has to come before the service call because the same map instance is passed on
        // as the request parameters.
        sign(map);
        isChangeRetailAmountListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformStockApiService().isChangeRetailAmount(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<IsChangeRetailAmountModel>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    isChangeRetailAmountListener.onRequestFinish();
                    // Only the message field from ExceptionHandle's result reaches the listener;
                    // the raw throwable is not passed on.
                    isChangeRetailAmountListener.showError(ExceptionHandle.handleException(e).message);
                }

                @Override
                public void onNext(IsChangeRetailAmountModel isChangeRetailAmountModel) {
                    isChangeRetailAmountListener.onRequestFinish();
                    // A successful response is handed over unchanged as an
                    // IsChangeRetailAmountModel.
                    isChangeRetailAmountListener.getData(isChangeRetailAmountModel);
                }
            }));
    }

    /**
     * 签名
     */
    private void sign(Map<String, Object> map) {

        HttpUtils.signForObject(map);
    }
}
