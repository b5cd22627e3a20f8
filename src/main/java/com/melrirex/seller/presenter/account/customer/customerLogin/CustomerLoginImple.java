/*
 * Sends a customer login request and reports its progress and result to a CustomerLoginListener.
 * customerLogin signals the start, then subscribes to the store API service's customerLogin call
 * with the map as given, since no signing step is applied here. Network work runs on the IO
 * scheduler and callbacks on the Android main thread. Either callback ends the loading state
 * first, then delivers the CustomerLoginModel or a message that ExceptionHandle derives from the
 * error.
 */
package com.melrirex.seller.presenter.account.customer.customerLogin;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.account.CustomerLoginModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomerLoginImple extends BasePresenterImpl implements CustomerLoginPresenter {

    private CustomerLoginListener customerLoginListener;
    private Context context;

    public CustomerLoginImple(Context context, CustomerLoginListener customerLoginListener) {
        this.context = context;
        this.customerLoginListener = customerLoginListener;
    }

    @Override
    public void customerLogin(Map<String, Object> params) {
        customerLoginListener.onRequestStart();
        // The subscription goes to addSubscription from BasePresenterImpl instead of being held in
        // a field here.
        addSubscription(ApiManager.getInstence().getStoreApiService().customerLogin(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CustomerLoginModel>() {

                    @Override
                    public void onCompleted() {

                    }

                    // Ends the loading state before the message is shown, just as onNext does
                    // before passing data.
                    @Override
                    public void onError(Throwable e) {
                        customerLoginListener.onRequestFinish();
                        customerLoginListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(CustomerLoginModel customerLoginModel) {
                        customerLoginListener.onRequestFinish();
                        customerLoginListener.getData(customerLoginModel);
                    }
                }));
    }
}
