/*
 * Submits a MarketingCircleUpdateVo to the platform marketing API service and reports the response
 * to a MarketingCircleUpdateListener. The listener gets onRequestStart before the request is
 * subscribed. The request runs on the IO scheduler. On the Android main thread the listener then
 * receives onRequestFinish, followed by getData with the returned model or showError with a
 * message from ExceptionHandle.
 */
package com.melrirex.seller.presenter.marketingcircle.update;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketingcircle.MarketingCircleUpdateModel;
import com.melrirex.seller.model.marketingcircle.MarketingCircleUpdateVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MarketingCircleUpdateImple  extends BasePresenterImpl implements MarketingCircleUpdatePresenter{
    private Context context;
    private MarketingCircleUpdateListener listener;

    public MarketingCircleUpdateImple(Context context, MarketingCircleUpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }
    @Override
    public void marketingCircleUpdate(MarketingCircleUpdateVo vo) {
        listener.onRequestStart();
        // Because observeOn follows subscribeOn, the observer's callbacks run on the main thread,
        // so listeners may update views directly.
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().marketingCircleUpdate(vo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MarketingCircleUpdateModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(MarketingCircleUpdateModel model) {
                        // Loading ends before the model is handed over.
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                }));

    }
}
