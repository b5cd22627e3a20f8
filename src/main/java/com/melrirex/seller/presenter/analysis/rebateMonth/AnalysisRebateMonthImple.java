/*
 * Fetches the monthly records of merchant-coin income or spending as an AnalysisRebateMonthModel
 * for an AnalysisRebateMonthListener. analysisRebateMonth runs HttpUtils.signForObject on the map,
 * calls onRequestStart, and subscribes to the service call. The request runs on the IO scheduler,
 * and on the main thread the observer calls onRequestFinish, then getData with the model or
 * showError with the text from ExceptionHandle.
 */
package com.melrirex.seller.presenter.analysis.rebateMonth;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.analysis.AnalysisRebateMonthModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商币月收入记录/支出记录
 */

public class AnalysisRebateMonthImple extends BasePresenterImpl implements AnalysisRebateMonthPresenter {

    private Context context;

    /**
     * Set once by the constructor; every call of analysisRebateMonth reports to this same
     * listener.
     */
    private AnalysisRebateMonthListener analysisRebateMonthListener;

    public AnalysisRebateMonthImple(Context context, AnalysisRebateMonthListener analysisRebateMonthListener) {
        this.context = context;
        this.analysisRebateMonthListener = analysisRebateMonthListener;
    }

    @Override
    public void analysisRebateMonth(Map<String, Object> map) {
        // Applied before onRequestStart and before the service sees the map.
        HttpUtils.signForObject(map);
        analysisRebateMonthListener.onRequestStart();
        // The subscription returned by subscribe is passed to addSubscription from
        // BasePresenterImpl.
        addSubscription(ApiManager.getInstence().getPlatformApiService().analysisRebateMonth(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AnalysisRebateMonthModel>() {
                    // Empty on purpose, since the finish signal is sent from onNext and onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        analysisRebateMonthListener.onRequestFinish();
                        // The listener receives only the message field of the object that
                        // ExceptionHandle.handleException returns, not the Throwable itself.
                        analysisRebateMonthListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(AnalysisRebateMonthModel analysisRebateMonthModel) {
                        // This runs for each emitted model, each time pairing onRequestFinish with
                        // getData.
                        analysisRebateMonthListener.onRequestFinish();
                        analysisRebateMonthListener.getData(analysisRebateMonthModel);
                    }
                }));
    }
}
