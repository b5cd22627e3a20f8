/*
 * Sends one update-failed request through the platform marketing API service and reports to a
 * listener given at construction. Each call marks the request started, runs the service call on
 * the IO scheduler, then on the main thread closes the request and hands over either the result
 * model or an error message.
 */
package com.melrirex.seller.presenter.marketingcircle.failed;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketingcircle.MarketingCircleUpdateFailedModel;
import com.melrirex.seller.model.marketingcircle.MarketingCircleUpdateFailedVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MarketingCircleUpdateFailedImple  extends BasePresenterImpl implements MarketingCircleUpdateFailedPresenter {

    private Context context;
    /**
     * Must be non-null: onRequestStart is called on it with no check.
     */
    private MarketingCircleUpdateFailedListener listener;

    public MarketingCircleUpdateFailedImple(Context context, MarketingCircleUpdateFailedListener listener) {
        this.context=context;
        this.listener=listener;
    }

    public static MarketingCircleUpdateFailedListener getListener(MarketingCircleUpdateFailedImple imple) {
        return imple.listener;
    }

    @Override
    public void marketingCircleUpdateFailed(MarketingCircleUpdateFailedVo vo) {
        listener.onRequestStart();
        // onRequestStart runs on the caller's thread before the request is subscribed; the vo goes
        // to the service as given.
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().marketingCircleUpdateFailed(vo)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())//在主线程中执行
                .subscribe(new Observer<MarketingCircleUpdateFailedModel>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Closing the request before showError lets the listener see the end
                        // before the message, which handleException builds from the throwable.
                        MarketingCircleUpdateFailedListener listener = getListener(MarketingCircleUpdateFailedImple.this);
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }
                    @Override
                    public void onNext(MarketingCircleUpdateFailedModel model) {
                        MarketingCircleUpdateFailedListener listener = getListener(MarketingCircleUpdateFailedImple.this);
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                }));
    }
}
