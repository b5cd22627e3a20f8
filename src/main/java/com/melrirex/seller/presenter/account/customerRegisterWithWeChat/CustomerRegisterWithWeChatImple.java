/*
 * Registers an account with WeChat data and reports the outcome to a listener.
 * customerRegisterWithWeChat first passes the map to HttpUtils.signForObject, then calls
 * onRequestStart. It then sends the same map through the store API service on the IO scheduler.
 * Callbacks run on the Android main thread, where onNext or onError calls onRequestFinish before
 * delivering the model or an error message. The subscription goes to addSubscription from
 * BasePresenterImpl.
 */
package com.melrirex.seller.presenter.account.customerRegisterWithWeChat;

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

    public CustomerRegisterWithWeChatListener customerRegisterWithWeChatListener;
    public Context context;
    public CustomerRegisterWithWeChatImple(Context context, CustomerRegisterWithWeChatListener customerRegisterWithWeChatListener){
        this.context=context;
        this.customerRegisterWithWeChatListener=customerRegisterWithWeChatListener;
    }

    /**
     * 微信帐号注册
     * @param map
     */
    @Override
    public void customerRegisterWithWeChat(Map<String, Object> map) {
        // This runs on the very map that is sent next, so whatever it adds or changes goes out
        // with the request. It also runs before the start signal, so an exception here leaves the
        // listener untouched.
        HttpUtils.signForObject(map);
        customerRegisterWithWeChatListener.onRequestStart();
        // The network call runs on an IO thread and observeOn brings every listener callback back
        // to the main thread.
        addSubscription(
                ApiManager.getInstence().getStoreApiService()
                        .customerRegisterWithWeChat(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new Observer<CustomerRegisterWithWeChatModel>() {
                            // Empty: completion sends no signal; finish comes only with onNext or
                            // onError.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                customerRegisterWithWeChatListener.onRequestFinish();
                                // The error reaches the view only as the message text that
                                // ExceptionHandle produces, after onRequestFinish.
                                customerRegisterWithWeChatListener.showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(CustomerRegisterWithWeChatModel registerModel) {
                                customerRegisterWithWeChatListener.onRequestFinish();
                                // The model is passed through unchanged after the finish signal.
                                customerRegisterWithWeChatListener.getData(registerModel);
                            }
                        }
                )
                );



    }
}
