/*
 * Fetches the authority list for one account id through the platform account API service and
 * reports the outcome to an AuthorityListByAccountListener. Each call signals onRequestStart, runs
 * the request on the io scheduler and delivers its result on the Android main thread. It then
 * hands the subscription to addSubscription in BasePresenterImpl.
 */
package com.melrirex.seller.presenter.authority.listByAccount;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.authority.AuthorityListByAccountModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 根据账号ID查商家账号权限接口
 */
public class AuthorityListByAccountImple extends BasePresenterImpl implements AuthorityListByAccountPresenter {
    private Context context;
    /**
     * Receives every callback of this presenter; it is set once by the constructor and not
     * reassigned in this class.
     */
    private AuthorityListByAccountListener authorityListByAccountListener;

    public AuthorityListByAccountImple(Context context, AuthorityListByAccountListener authorityListByAccountListener) {
        this.context = context;
        this.authorityListByAccountListener = authorityListByAccountListener;
    }


    @Override
    public void authorityListByAccount(String id) {
        // This is signalled before the request is built, so the listener sees the start before any
        // finish callback.
        authorityListByAccountListener.onRequestStart();
        Subscription subscription = ApiManager.getInstence().getPlatformAccountApiService().authorityListByAccount(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AuthorityListByAccountModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both outcomes call onRequestFinish before delivering the payload, so the
                        // listener leaves its loading state first. Here the Throwable is reduced
                        // to the message field of the ExceptionHandle.handleException result, and
                        // onCompleted adds nothing.
                        authorityListByAccountListener.onRequestFinish();
                        authorityListByAccountListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(AuthorityListByAccountModel model) {
                        authorityListByAccountListener.onRequestFinish();
                        authorityListByAccountListener.getData(model);
                    }
                });
        addSubscription(subscription);

    }

}
