/*
 * Calls the platform service's logout endpoint with a token string and reports the LogoutModel or
 * an error message to a LogoutListener. logout calls onRequestStart, runs the request on the io
 * scheduler and handles the results on the Android main thread.
 */
package com.melrirex.seller.presenter.account.logout;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.account.LogoutModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LogoutImple extends BasePresenterImpl implements LogoutPresenter {
    private Context context;
    private LogoutListener logoutListener;

    public LogoutImple(Context context, LogoutListener logoutListener) {
        this.context = context;
        this.logoutListener = logoutListener;
    }

    @Override
    public void logout(String token) {
        logoutListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().logout(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LogoutModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // onRequestFinish comes before showError here and before getData below, so the
                // listener ends its request state before it sees the outcome.
                logoutListener.onRequestFinish();
                logoutListener.showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(LogoutModel model) {
                logoutListener.onRequestFinish();
                logoutListener.getData(model);
            }
        }));
    }
}
