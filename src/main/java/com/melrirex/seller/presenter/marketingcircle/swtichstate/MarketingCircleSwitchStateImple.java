/*
 * Asks the platform marketing API service for the marketing circle switch state of one id and
 * passes the answer to a MarketingCircleSwitchStateListener. The call signals onRequestStart, runs
 * the request on the IO scheduler and delivers on the Android main thread. There the listener
 * receives onRequestFinish and then either getData with the model or showError with a message.
 */
package com.melrirex.seller.presenter.marketingcircle.swtichstate;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketingcircle.MarketingCircleSwitchStateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MarketingCircleSwitchStateImple  extends BasePresenterImpl implements MarketingCircleSwitchStatePresenter {
    private Context context;
    private  MarketingCircleSwitchStateListener  listener;

    public MarketingCircleSwitchStateImple(Context context, MarketingCircleSwitchStateListener listener) {
        this.context = context;
        this.listener = listener;
    }
    @Override
    public void marketingCircleSwitchState(String id) {
        // The id is passed to the service unchanged; no check for null or empty is done here.
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().marketingCircleSwitchState(id)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<MarketingCircleSwitchStateModel>() {
                    // Completion needs no handling because onNext and onError already end the
                    // loading state.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(MarketingCircleSwitchStateModel model) {
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                }));

    }
}
