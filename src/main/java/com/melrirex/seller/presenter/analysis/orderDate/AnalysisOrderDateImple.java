/*
 * Fetches the merchant's order flow by date as an AnalysisOrderDateModel and relays the request's
 * lifecycle to an AnalysisOrderDateListener. analysisOrderDate prepares the parameter map, signals
 * start, and subscribes. The observer then reports finish plus data or an error on the main
 * thread.
 */
package com.melrirex.seller.presenter.analysis.orderDate;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.analysis.AnalysisOrderDateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商家统计订单流水
 */

public class AnalysisOrderDateImple extends BasePresenterImpl implements AnalysisOrderDatePresenter {

    private Context context;

    private AnalysisOrderDateListener analysisOrderDateListener;

    public AnalysisOrderDateImple(Context context, AnalysisOrderDateListener analysisOrderDateListener) {
        this.context = context;
        this.analysisOrderDateListener = analysisOrderDateListener;
    }

    @Override
    public void analysisOrderDate(Map<String, Object> map) {
        // Applied to the caller's map before the request is made.
        HttpUtils.signForObject(map);
        // Called synchronously on the caller's thread, before the subscription exists.
        analysisOrderDateListener.onRequestStart();
        // The resulting subscription is registered through addSubscription, inherited from
        // BasePresenterImpl.
        addSubscription(ApiManager.getInstence().getPlatformApiService().analysisOrderDate(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AnalysisOrderDateModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Finish is signalled before the error text, so the listener ends its loading
                    // state first.
                    @Override
                    public void onError(Throwable e) {
                        analysisOrderDateListener.onRequestFinish();
                        // Shows the message field of the object that
                        // ExceptionHandle.handleException builds from e.
                        analysisOrderDateListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    // onRequestFinish also comes before getData on success.
                    @Override
                    public void onNext(AnalysisOrderDateModel analysisOrderDateModel) {
                        analysisOrderDateListener.onRequestFinish();
                        analysisOrderDateListener.getData(analysisOrderDateModel);
                    }
                }));
    }
}
