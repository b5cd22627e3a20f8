/*
 * Sends a logout request with no parameters through the platform account API service and reports
 * the result to an AccountLogOutListener. The request runs on the IO scheduler, and callbacks
 * arrive on the Android main thread, where view updates can run. The subscription is registered
 * through addSubscription so that unsubscrible can stop it.
 */
package com.melrirex.seller.presenter.account.accountLogOut;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.account.AccountLogOutModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountLogOutImple extends BasePresenterImpl implements AccountLogOutPresenter {

    private AccountLogOutListener accountLogOutListener;
    private Context context;

    public AccountLogOutImple(Context context, AccountLogOutListener accountLogOutListener) {
        this.context = context;
        this.accountLogOutListener = accountLogOutListener;
    }

    @Override
    public void accountLogOut() {
        // The start hook runs before subscribing, and either callback below calls the matching
        // finish hook first.
        accountLogOutListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformAccountApiService()
                .accountLogOut()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AccountLogOutModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    // On failure the view gets onRequestFinish and then the message mapped by
                    // ExceptionHandle. getData is not called.
                    @Override
                    public void onError(Throwable e) {
                        accountLogOutListener.onRequestFinish();
                        ExceptionHandle.ResponeThrowable responeThrowable = ExceptionHandle.handleException(e);
                        accountLogOutListener.showError(responeThrowable.message);
                    }

                    @Override
                    public void onNext(AccountLogOutModel accountLogOutModel) {
                        accountLogOutListener.onRequestFinish();
                        accountLogOutListener.getData(accountLogOutModel);
                    }
                }));
    }

}
