/*
 * Sends a registration request and reports its progress to a listener. Before anything else,
 * customerRegister passes the request map to HttpUtils.signForObject. It then calls onRequestStart
 * and sends the same map through the store API service on the IO scheduler. Results come back on
 * the main thread, where onNext or onError calls onRequestFinish before handing over the model or
 * an error message.
 */
package com.melrirex.seller.presenter.account.customerRegister;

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

    public CustomerRegisterListener customerRegisterListener;
    public Context context;
    public CustomerRegisterImple(Context context,CustomerRegisterListener customerRegisterListener){
        this.context=context;
        this.customerRegisterListener=customerRegisterListener;
    }

    @Override
    public void customerRegister(Map<String, Object> map) {
        // The same map object is later passed to the request, so any change signForObject makes to
        // it is part of what is sent. If this call throws, onRequestStart is never called and no
        // request is made.
        HttpUtils.signForObject(map);
        customerRegisterListener.onRequestStart();
        // subscribeOn puts the call on an IO thread and observeOn returns the callbacks to the
        // main thread. addSubscription receives the resulting subscription.
        addSubscription(
                ApiManager.getInstence().getStoreApiService()
                        .customerRegister(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new Observer<CustomerRegisterModel>() {
                            // Left empty: only onNext and onError end the request from the
                            // listener's point of view.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                customerRegisterListener.onRequestFinish();
                                // onRequestFinish runs before the message from ExceptionHandle is
                                // shown.
                                customerRegisterListener.showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(CustomerRegisterModel customerRegisterModel) {
                                customerRegisterListener.onRequestFinish();
                                customerRegisterListener.getData(customerRegisterModel);
                            }
                        }
                )
                );



    }
}
