/*
 * Registers a customer through a WeChat-based endpoint of the store API and reports each stage to
 * a listener. The caller's map is passed to HttpUtils.signForObject, onRequestStart is fired, and
 * the request then runs on an IO thread with its callbacks delivered on the Android main thread.
 * The resulting subscription is handed to BasePresenterImpl through addSubscription.
 */
package com.melrirex.seller.presenter.account.customer.customerRegisterWithWeChat;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.account.CustomerRegisterWithWeChatModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomerRegisterWithWeChatImple extends BasePresenterImpl implements CustomerRegisterWithWeChatPresenter {

    private Context context;
    private CustomerRegisterWithWeChatListener customerRegisterWithWeChatListener;

    public CustomerRegisterWithWeChatImple(Context context, CustomerRegisterWithWeChatListener customerRegisterWithWeChatListener) {
        this.context = context;
        this.customerRegisterWithWeChatListener = customerRegisterWithWeChatListener;
    }

    @Override
    public void customerRegisterWithWeChat(Map<String, Object> map) {
        // Signing happens before the call, so the map given to the service is the one the signer
        // has already seen.
        HttpUtils.signForObject(map);
        customerRegisterWithWeChatListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService()
                .customerRegisterWithWeChat(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CustomerRegisterWithWeChatModel>() {
                    // Nothing is done on completion; finish is reported from onNext or onError
                    // instead.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // onRequestFinish comes before showError, so the listener closes the
                        // started request before it gets the message from ExceptionHandle.
                        customerRegisterWithWeChatListener.onRequestFinish();
                        customerRegisterWithWeChatListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(CustomerRegisterWithWeChatModel customerRegisterWithWeChatModell) {
                        customerRegisterWithWeChatListener.onRequestFinish();
                        customerRegisterWithWeChatListener.getData(customerRegisterWithWeChatModell);
                    }
                }));
    }
}
