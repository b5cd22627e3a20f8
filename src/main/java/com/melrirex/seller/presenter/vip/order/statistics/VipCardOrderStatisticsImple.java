/*
 * Loads membership card order statistics from the platform marketing API service and reports them
 * to a VipCardOrderStatisticsListener. Before the request, the parameter map is passed through
 * HttpUtils.signForObject. The same map object is then passed to the service. The request runs on
 * the io scheduler, with callbacks on the Android main thread. The listener gets onRequestStart,
 * then onRequestFinish, then getData or showError.
 */
package com.melrirex.seller.presenter.vip.order.statistics;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.vip.order.VipCardOrderStatisticsModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VipCardOrderStatisticsImple extends BasePresenterImpl implements VipCardOrderStatisticsPresenter{

    private VipCardOrderStatisticsListener listener;
    private Context context;

    public VipCardOrderStatisticsImple(Context context, VipCardOrderStatisticsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Static accessor for the listener stored by the constructor; onNext delivers the statistics
     * through it.
     */
    public static VipCardOrderStatisticsListener getListener(VipCardOrderStatisticsImple imple) {
        return imple.listener;
    }

    @Override
    public void vipCardOrderStatistics(Map<String, Object> parameterMap) {
        // Runs on the same map before the service call reads it, so anything it does to the map is
        // in place when the request is built; a null map reaches it first.
        HttpUtils.signForObject(parameterMap);
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().vipCardOrderStatistics(parameterMap)
                .subscribeOn(Schedulers.io())   //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程中执行
                .subscribe(new Observer<VipCardOrderStatisticsModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        // onRequestFinish is called first so the loading state ends before the
                        // message from ExceptionHandle is shown.
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(VipCardOrderStatisticsModel response) {
                        listener.onRequestFinish();
                        getListener(VipCardOrderStatisticsImple.this).getData(response);
                    }
                }));
    }
}
