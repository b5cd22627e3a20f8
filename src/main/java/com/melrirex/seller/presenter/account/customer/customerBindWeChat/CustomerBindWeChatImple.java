/*
 * Sends a request to bind a customer to WeChat and reports its lifecycle to a
 * CustomerBindWeChatListener. Unlike the account presenters that call HttpUtils.signForObject,
 * customerBindWeChat passes the map to the store API service without a signing step. The request
 * runs on the IO scheduler and its callbacks on the Android main thread. Whether it succeeds or
 * fails, the listener is first told the request finished and then receives either the
 * CustomerBindWeChatModel or a message that ExceptionHandle builds from the throwable.
 */
package com.melrirex.seller.presenter.account.customer.customerBindWeChat;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.account.CustomerBindWeChatModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomerBindWeChatImple extends BasePresenterImpl implements CustomerBindWeChatPresenter {

    private CustomerBindWeChatListener customerBindWeChatListener;
    private Context context;

    public CustomerBindWeChatImple(Context context, CustomerBindWeChatListener customerBindWeChatListener) {
        this.context = context;
        this.customerBindWeChatListener = customerBindWeChatListener;
    }

    @Override
    public void customerBindWeChat(Map<String, Object> params) {
        // Called on the caller's thread before subscribing, so the loading state starts before any
        // callback can arrive.
        customerBindWeChatListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService().customerBindWeChat(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CustomerBindWeChatModel>() {
                    // Left empty because onNext already reports that the request finished.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        customerBindWeChatListener.onRequestFinish();
                        customerBindWeChatListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(CustomerBindWeChatModel customerBindWeChatModel) {
                        customerBindWeChatListener.onRequestFinish();
                        customerBindWeChatListener.getData(customerBindWeChatModel);
                    }
                }));
    }
}
