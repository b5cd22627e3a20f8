/*
 * Sends a refund-agree request built from a caller's map and reports the outcome to an
 * AgreeRefundListener. agreeRefund first passes the map to HttpUtils.signForObject, then signals
 * onRequestStart. It submits the same map to the platform service's agreeRefund call on the io
 * scheduler. Results arrive on the main thread: onRequestFinish then getData on success, or
 * onRequestFinish then showError on failure.
 */
package com.melrirex.seller.presenter.refund.agree;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.refund.AgreeRefundModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AgreeRefundImple extends BasePresenterImpl implements AgreeRefundPresenter {
    private Context context;
    private AgreeRefundListener agreeRefundListener;

    public AgreeRefundImple(Context context, AgreeRefundListener agreeRefundListener) {
        this.context = context;
        this.agreeRefundListener = agreeRefundListener;
    }

    @Override
    public void agreeRefund(Map<String, Object> requestMap) {
        // Runs before the request is built, so any change it makes to requestMap is part of what
        // the service receives.
        HttpUtils.signForObject(requestMap);
        agreeRefundListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().agreeRefund(requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AgreeRefundModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        agreeRefundListener.onRequestFinish();
                        // ExceptionHandle turns the raw throwable into an object whose message
                        // field is the text shown to the listener.
                        agreeRefundListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(AgreeRefundModel model) {
                        agreeRefundListener.onRequestFinish();
                        agreeRefundListener.getData(model);
                    }
                }));
    }
}
