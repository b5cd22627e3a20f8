/*
 * Sends a bind-phone request built from a caller-supplied parameter map and reports its progress
 * and outcome to a BindPhoneYSTListener. bindPhoneYST signs the map, tells the listener the
 * request started, then calls the platform API service on the IO scheduler with results delivered
 * on the Android main thread. Both the success and the failure callback first report the request
 * finished, then pass on either the response model or an error message.
 */
package com.melrirex.seller.presenter.account.bindPhoneYst;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.account.BindPhoneYSTModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindPhoneYSTImple extends BasePresenterImpl implements BindPhoneYSTPresenter {

    private BindPhoneYSTListener bindPhoneYSTListener;
    private Context context;

    public BindPhoneYSTImple(Context context, BindPhoneYSTListener bindPhoneYSTListener) {
        this.context = context;
        this.bindPhoneYSTListener = bindPhoneYSTListener;
    }

    @Override
    public void bindPhoneYST(Map<String, Object> params) {
        // Runs on the same map that is later handed to the API call, so it must come before the
        // request is built.
        HttpUtils.signForObject(params);
        bindPhoneYSTListener.onRequestStart();
        // The resulting subscription goes to addSubscription from BasePresenterImpl instead of
        // being kept in this class.
        addSubscription(ApiManager.getInstence().getPlatformApiService().bindPhoneYST(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BindPhoneYSTModel>() {

                    @Override
                    public void onCompleted() {

                    }

                    // Ends the loading state before showing the message, so the view is no longer
                    // waiting when the error appears.
                    @Override
                    public void onError(Throwable e) {
                        bindPhoneYSTListener.onRequestFinish();
                        bindPhoneYSTListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(BindPhoneYSTModel bindPhoneYSTModel) {
                        bindPhoneYSTListener.onRequestFinish();
                        bindPhoneYSTListener.getData(bindPhoneYSTModel);
                    }
                }));
    }
}
