/*
 * Resets a customer's login password by sending the caller's parameter map to the store API and
 * reporting the outcome to a listener. Unlike the registration and phone lookup presenters, this
 * one sends the map as given, with no HttpUtils.signForObject step. onRequestStart fires first and
 * the request runs on an IO thread. Its callbacks arrive on the Android main thread, where onNext
 * and onError each call onRequestFinish and then getData or showError.
 */
package com.melrirex.seller.presenter.account.customer.customerResetPwd;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.account.CustomerResetPwdModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResetLoginPwdImple extends BasePresenterImpl implements ResetLoginPwdPresenter {

    private Context context;
    private ResetLoginPwdListener resetLoginPwdListener;

    public ResetLoginPwdImple(Context context, ResetLoginPwdListener resetLoginPwdListener) {
        this.context = context;
        this.resetLoginPwdListener = resetLoginPwdListener;
    }

    @Override
    public void resetLoginPwd(Map<String, Object> map) {
        resetLoginPwdListener.onRequestStart();
        // The subscription is registered with BasePresenterImpl through addSubscription rather
        // than kept in this class.
        addSubscription(ApiManager.getInstence().getStoreApiService()
                .resetLoginPwd(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CustomerResetPwdModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        resetLoginPwdListener.onRequestFinish();
                        resetLoginPwdListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(CustomerResetPwdModel customerResetPwdModel) {
                        resetLoginPwdListener.onRequestFinish();
                        resetLoginPwdListener.getData(customerResetPwdModel);
                    }
                }));
    }
}
