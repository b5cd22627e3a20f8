/*
 * Sends an AuthVo to the store API's auth call and reports the result to an AuthListener. auth
 * signals the start, runs the call on an io thread, and passes the subscription to
 * BasePresenterImpl's addSubscription; results come back on the main thread as either getData with
 * the AuthModel or showError with a message, each preceded by onRequestFinish.
 */
package com.melrirex.seller.presenter.setUpShop.customer.auth;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.setUpShop.customer.AuthModel;
import com.melrirex.seller.model.setUpShop.customer.AuthVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthImple extends BasePresenterImpl implements AuthPresenter {

    private Context context;
    private AuthListener listener;

    public AuthImple(Context context, AuthListener listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void auth(AuthVo authVo) {
        // The start signal fires before subscribing, so the listener always hears it before any
        // finish or error callback.
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService().auth(authVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AuthModel>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Finish is signalled before the error message, so the listener can close
                        // its progress state before showing the message.
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }
                    @Override
                    public void onNext(AuthModel authModel) {
                        listener.onRequestFinish();
                        listener.getData(authModel);

                    }
                }));
    }
}
