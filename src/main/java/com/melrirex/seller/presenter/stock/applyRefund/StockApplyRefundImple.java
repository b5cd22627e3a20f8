/*
 * Submits a stock refund application as a parameter map to the platform stock API and reports the
 * StockApplyRefundModel reply to a StockApplyRefundListener. Unlike the other calls, the map is
 * first passed through HttpUtils.signForObject, and the same map instance is then sent. The
 * request runs on an io thread and its result is delivered on the Android main thread. The
 * listener hears onRequestStart, then onRequestFinish followed by getData or showError.
 */
package com.melrirex.seller.presenter.stock.applyRefund;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.StockApplyRefundModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StockApplyRefundImple extends BasePresenterImpl implements StockApplyRefundPresenter {
    private Context context;
    private StockApplyRefundListener listener;

    public StockApplyRefundImple(Context context, StockApplyRefundListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void stockApplyRefund(Map<String, Object> params) {
        // This step must stay ahead of the API call, because the map is handed to the request
        // right after it has been processed here.
        HttpUtils.signForObject(params);
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformStockApiService().stockApplyRefund(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<StockApplyRefundModel>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Finish precedes showError, so the loading state closes on
                                // failure just as it does on success.
                                listener.onRequestFinish();
                                listener.showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(StockApplyRefundModel model) {
                                listener.onRequestFinish();
                                listener.getData(model);
                            }
                        })
        );
    }
}
