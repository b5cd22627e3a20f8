/*
 * Fetches the daily records of merchant-coin income or spending as an AnalysisRebateDateModel and
 * reports back to an AnalysisRebateDateListener. analysisRebateDate runs HttpUtils.signForObject
 * on the map, signals start, and subscribes with the network work on the IO scheduler. The
 * observer then switches to the main thread to signal finish and pass on the data or the error
 * text.
 */
package com.melrirex.seller.presenter.analysis.rebateDate;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.analysis.AnalysisRebateDateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商币收入记录/支出记录
 */

public class AnalysisRebateDateImple extends BasePresenterImpl implements AnalysisRebateDatePresenter {

    private Context context;

    /**
     * Target of onRequestStart, onRequestFinish, getData and showError for every call of
     * analysisRebateDate.
     */
    private AnalysisRebateDateListener analysisRebateDateListener;

    public AnalysisRebateDateImple(Context context, AnalysisRebateDateListener analysisRebateDateListener) {
        this.context = context;
        this.analysisRebateDateListener = analysisRebateDateListener;
    }

    @Override
    public void analysisRebateDate(Map<String, Object> map) {
        // Runs on the map that analysisRebateDate on the service then receives.
        HttpUtils.signForObject(map);
        analysisRebateDateListener.onRequestStart();
        // subscribeOn moves the call to the Rx IO scheduler, and observeOn brings the callbacks
        // back to the Android main thread.
        addSubscription(ApiManager.getInstence().getPlatformApiService().analysisRebateDate(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AnalysisRebateDateModel>() {
                    // Intentionally empty; completion adds nothing after onNext.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure in the chain ends here: the loading state is closed, then
                        // ExceptionHandle turns e into the message shown.
                        analysisRebateDateListener.onRequestFinish();
                        analysisRebateDateListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(AnalysisRebateDateModel analysisRebateDateModel) {
                        // Finish comes before getData, matching the order on the error path.
                        analysisRebateDateListener.onRequestFinish();
                        analysisRebateDateListener.getData(analysisRebateDateModel);
                    }
                }));
    }
}
