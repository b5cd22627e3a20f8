/*
 * Runs the account-check request for a provider id and username and passes the outcome to an
 * AccountCheckListener. The call is taken from the platform account API service, runs on the IO
 * scheduler and is observed on the Android main thread. Its subscription goes to addSubscription
 * from BasePresenterImpl so a later unsubscribe can cancel it.
 */
package com.melrirex.seller.presenter.account.accountCheck;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.account.AccountCheckModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountCheckImple extends BasePresenterImpl implements AccountCheckPresenter {

    private AccountCheckListener accountCheckListener;
    private Context context;

    public AccountCheckImple(Context context, AccountCheckListener accountCheckListener) {
        this.context = context;
        this.accountCheckListener = accountCheckListener;
    }

    @Override
    public void accountCheck(String providerId,String username) {
        // onRequestStart fires before the request is subscribed. Both callbacks below then call
        // onRequestFinish before delivering an error or data.
        accountCheckListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformAccountApiService()
                .accountCheck(providerId,username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AccountCheckModel>() {
                    // Completion makes no listener call. The finish signal comes from onNext or
                    // onError instead.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        accountCheckListener.onRequestFinish();
                        // ExceptionHandle turns the raw throwable into a ResponeThrowable, so the
                        // view gets only its message text.
                        ExceptionHandle.ResponeThrowable responeThrowable = ExceptionHandle.handleException(e);
                        accountCheckListener.showError(responeThrowable.message);
                    }

                    @Override
                    public void onNext(AccountCheckModel accountListModel) {
                        accountCheckListener.onRequestFinish();
                        accountCheckListener.getData(accountListModel);
                    }
                }));
    }

}
