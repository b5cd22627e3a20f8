/*
 * Sends a login request built from a map through the shared store API service and reports its
 * progress to a listener. customerLogin calls onRequestStart, runs the call on the IO scheduler
 * and delivers results on the main thread. There, onNext or onError calls onRequestFinish first
 * and then hands over the login model or an error message. The subscription is registered with
 * addSubscription from BasePresenterImpl.
 */
package com.melrirex.seller.presenter.account.customerLogin;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.account.CustomerLoginModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomerLoginImple  extends BasePresenterImpl implements CustomerLoginPresenter {

    public CustomerLoginListener customerLoginListener;
    public Context context;
    public CustomerLoginImple(Context context,CustomerLoginListener customerLoginListener){
        this.context=context;
        this.customerLoginListener=customerLoginListener;
    }


    @Override
    public void customerLogin(Map<String, Object> map) {
        // Called synchronously before the request exists, so the start signal always precedes any
        // result callback.
        customerLoginListener.onRequestStart();
        // The network work happens on an IO thread and callbacks return to the main thread, so the
        // listener can update views directly.
        addSubscription(
                ApiManager.getInstence().getStoreApiService()
                        .customerLogin(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new Observer<CustomerLoginModel>() {
                            // Empty: no finish signal is sent from here; only onNext and onError
                            // send one.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                customerLoginListener.onRequestFinish();
                                // The raw throwable is reduced to a message through
                                // ExceptionHandle before it reaches the view.
                                customerLoginListener.showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(CustomerLoginModel customerLoginModel) {
                                customerLoginListener.onRequestFinish();
                                customerLoginListener.getData(customerLoginModel);
                            }
                        }
                )
                );



    }
}
