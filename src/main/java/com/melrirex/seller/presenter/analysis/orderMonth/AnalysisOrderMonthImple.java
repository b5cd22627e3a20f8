/*
 * Fetches the merchant's monthly order flow as an AnalysisOrderMonthModel and passes the outcome
 * to an AnalysisOrderMonthListener. analysisOrderMonth runs HttpUtils.signForObject on the map and
 * calls onRequestStart. It then subscribes to the platform service call on the IO scheduler, and
 * each result or error is delivered on the main thread after onRequestFinish.
 */
package com.melrirex.seller.presenter.analysis.orderMonth;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.analysis.AnalysisOrderMonthModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商家统计订单月流水
 */

public class AnalysisOrderMonthImple extends BasePresenterImpl implements AnalysisOrderMonthPresenter {

    private Context context;

    /**
     * The only receiver of this presenter's callbacks, supplied by the constructor.
     */
    private AnalysisOrderMonthListener analysisOrderMonthListener;

    public AnalysisOrderMonthImple(Context context, AnalysisOrderMonthListener analysisOrderMonthListener) {
        this.context = context;
        this.analysisOrderMonthListener = analysisOrderMonthListener;
    }

    @Override
    public void analysisOrderMonth(Map<String, Object> map) {
        // Must run before the map is given to analysisOrderMonth on the service.
        HttpUtils.signForObject(map);
        analysisOrderMonthListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().analysisOrderMonth(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AnalysisOrderMonthModel>() {
                    // Has no body; a stream that completes without an item produces no listener
                    // call here.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both outcome paths call onRequestFinish, so each start is paired with
                        // one finish when an item or error arrives.
                        analysisOrderMonthListener.onRequestFinish();
                        analysisOrderMonthListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(AnalysisOrderMonthModel analysisOrderMonthModel) {
                        // The model reaches getData on the main thread because of observeOn.
                        analysisOrderMonthListener.onRequestFinish();
                        analysisOrderMonthListener.getData(analysisOrderMonthModel);
                    }
                }));
    }
}
