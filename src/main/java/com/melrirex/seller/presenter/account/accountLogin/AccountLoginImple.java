/*
 * Signs a login parameter map and then submits it through the platform account API service,
 * relaying the response to an AccountLoginListener. The signing step must come first because the
 * same map object is what the request sends. Threading and subscription handling follow the other
 * account presenters: IO scheduler for the call, main thread for callbacks, and addSubscription
 * for cancellation.
 */
package com.melrirex.seller.presenter.account.accountLogin;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.account.AccountLoginModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountLoginImple extends BasePresenterImpl implements AccountLoginPresenter {

    private AccountLoginListener accountLoginListener;
    private Context context;

    public AccountLoginImple(Context context, AccountLoginListener accountLoginListener) {
        this.context = context;
        this.accountLoginListener = accountLoginListener;
    }

    @Override
    public void accountLogin(Map<String, Object> params) {
        // signForObject is called only for its effect on params, since its result is not kept. The
        // same map is then passed to accountLogin, so this call has to come before the request is
        // built.
        HttpUtils.signForObject(params);//签名
        accountLoginListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformAccountApiService()
                .accountLogin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AccountLoginModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Finish is signalled before the error text, so a loading indicator can
                        // close before the message is shown.
                        accountLoginListener.onRequestFinish();
                        ExceptionHandle.ResponeThrowable responeThrowable = ExceptionHandle.handleException(e);
                        accountLoginListener.showError(responeThrowable.message);
                    }

                    @Override
                    public void onNext(AccountLoginModel accountLoginModel) {
                        accountLoginListener.onRequestFinish();
                        accountLoginListener.getData(accountLoginModel);
                    }
                }));
    }

}
