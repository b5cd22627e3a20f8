/*
 * Requests that a payment method be enabled for a merchant and reports to an OpenPayListener.
 * openPay signs the params map with HttpUtils.signForObject, calls onRequestStart, and then sends
 * the map to openPay on the platform API service. Work is subscribed on io and observed on the
 * main thread. Both outcomes call onRequestFinish before the payload step, which is getData with
 * the OpenPayModel on success or showError with the ExceptionHandle message on failure.
 */
package com.melrirex.seller.presenter.mer.openPay;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.mer.OpenPayModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OpenPayImple extends BasePresenterImpl implements OpenPayPresenter {

    private Context context;
    private OpenPayListener openPayListener;

    public OpenPayImple(Context context, OpenPayListener openPayListener) {
        this.context = context;
        this.openPayListener = openPayListener;
    }

    /**
     * Static accessor that the observer uses to reach this presenter's listener.
     */
    public static OpenPayListener getListener(OpenPayImple openPayImple){
        return openPayImple.openPayListener;
    }

    @Override
    public void openPay(Map<String, Object> params) {
        // The caller's map is signed in place by reference and then sent as is, so later changes
        // to it by the caller are not safe while the request is pending.
        HttpUtils.signForObject(params);
        openPayListener.onRequestStart();

        addSubscription(ApiManager.getInstence().getPlatformApiService().openPay(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<OpenPayModel>() {
                            // Left empty, so the view is notified only through onNext or onError.
                            @Override
                            public void onCompleted() {}

                            @Override
                            public void onError(Throwable e) {
                                // Finish comes before the error text, matching the success order.
                                OpenPayImple.getListener(OpenPayImple.this).onRequestFinish();
                                OpenPayImple.getListener(OpenPayImple.this).showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(OpenPayModel openPayModel) {
                                OpenPayImple.getListener(OpenPayImple.this).onRequestFinish();
                                OpenPayImple.getListener(OpenPayImple.this).getData(openPayModel);
                            }
                        })
        );
    }
}
