/*
 * Requests the merchant platform statistics as a DataAnalysisModel and reports progress to a
 * DataAnalysisListener. dataAnalysis calls onRequestStart, sends the request off the main thread,
 * and then on the main thread calls onRequestFinish followed by either getData or showError.
 */
package com.melrirex.seller.presenter.analysis.dataAnalysis;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.analysis.DataAnalysisModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商户平台统计
 */

public class DataAnalysisImple extends BasePresenterImpl implements DataAnalysisPresenter {

    private Context context;

    /**
     * Receives every callback of the request; it is set once in the constructor and never
     * replaced.
     */
    private DataAnalysisListener dataAnalysisListener;

    public DataAnalysisImple(Context context, DataAnalysisListener dataAnalysisListener) {
        this.context = context;
        this.dataAnalysisListener = dataAnalysisListener;
    }

    @Override
    public void dataAnalysis(Map<String, Object> map) {
        // Works on the same map object that is then passed to the service, so it runs before the
        // request is built.
        HttpUtils.signForObject(map);
        dataAnalysisListener.onRequestStart();
        // The call runs on the Rx IO scheduler, while callbacks arrive on the Android main thread,
        // where the listener can update views.
        addSubscription(ApiManager.getInstence().getPlatformApiService().dataAnalysis(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DataAnalysisModel>() {
                    // Left empty because onNext and onError already send onRequestFinish.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dataAnalysisListener.onRequestFinish();
                        dataAnalysisListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(DataAnalysisModel dataAnalysisModel) {
                        dataAnalysisListener.onRequestFinish();
                        dataAnalysisListener.getData(dataAnalysisModel);
                    }
                }));
    }
}
