/*
 * Registers a customer by sending a caller-built parameter map to the store API and reporting
 * progress and outcome to a listener. customerRegister first passes the map to
 * HttpUtils.signForObject, then calls onRequestStart, then subscribes to the request with the
 * network work on an IO thread and the callbacks on the Android main thread. The subscription is
 * kept through addSubscription from BasePresenterImpl. A result goes to getData and a failure goes
 * to showError, and in both cases onRequestFinish is called first.
 */
package com.melrirex.seller.presenter.account.customer.customerRegister;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.account.CustomerRegisterModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomerRegisterImple extends BasePresenterImpl implements CustomerRegisterPresenter {

    private Context context;
    private CustomerRegisterListener customerRegisterListener;

    public CustomerRegisterImple(Context context, CustomerRegisterListener customerRegisterListener) {
        this.context = context;
        this.customerRegisterListener = customerRegisterListener;
    }

    @Override
    public void customerRegister(Map<String, Object> map) {
        // Signing must come before the API call builds the request, because the same map object is
        // what gets sent.
        HttpUtils.signForObject(map);
        customerRegisterListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService()
                .customerRegister(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CustomerRegisterModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        customerRegisterListener.onRequestFinish();
                        customerRegisterListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(CustomerRegisterModel customerRegisterModel) {
                        customerRegisterListener.onRequestFinish();
                        customerRegisterListener.getData(customerRegisterModel);
                    }
                }));
    }
}
