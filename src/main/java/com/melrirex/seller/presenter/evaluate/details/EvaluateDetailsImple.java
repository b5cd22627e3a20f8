/*
 * Loads one evaluation's details from the platform API service on an IO thread and reports back on
 * the Android main thread. The listener is notified in a fixed order: onRequestStart, then
 * onRequestFinish, then either getData with the model or showError with the message
 * ExceptionHandle derives from the failure.
 */
package com.melrirex.seller.presenter.evaluate.details;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.evaluate.EvaluateDetailsModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter that loads the details of one evaluation by its order number and reports back to the
 * listener.
 */
public class EvaluateDetailsImple extends BasePresenterImpl implements EvaluateDetailsPresenter{

    private Context context;
    /**
     * Target of every callback below; a null listener would fail at onRequestStart before any
     * request is made.
     */
    private EvaluateDetailsListener evaluateDetailsListener;

    public EvaluateDetailsImple(Context context, EvaluateDetailsListener evaluateDetailsListener) {
        this.context = context;
        this.evaluateDetailsListener = evaluateDetailsListener;
    }

    @Override
    public void evaluateDetails(String orderNo){
        // Only the order number is sent here; unlike the map-based requests, nothing passes through
        // HttpUtils.signForObject.
        evaluateDetailsListener.onRequestStart();
        // The Observable from evaluateDetails is subscribed at once, and the resulting
        // Subscription is passed to addSubscription in the base presenter.
        addSubscription(
                ApiManager.getInstence().getPlatformApiService().evaluateDetails(orderNo).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<EvaluateDetailsModel>() {
                            // Left empty; onRequestFinish is called only from onNext and onError.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Finish comes before showError so that any loading indicator is
                                // hidden first.
                                evaluateDetailsListener.onRequestFinish();
                                evaluateDetailsListener.showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(EvaluateDetailsModel model) {
                                evaluateDetailsListener.onRequestFinish();
                                evaluateDetailsListener.getData(model);
                            }
                        })
        );
    }

}
