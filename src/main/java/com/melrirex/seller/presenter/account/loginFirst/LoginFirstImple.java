/*
 * Passes the request map through HttpUtils.signForObject, then runs the platform loginFirst call
 * and routes its result to a LoginFirstListener. The call runs on the io scheduler with callbacks
 * on the Android main thread. Each outcome calls onRequestFinish before getData or showError.
 */
package com.melrirex.seller.presenter.account.loginFirst;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.account.LoginFirstModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.presenter.setUpShop.lastShopInfo.LastShopInfoPresenter;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves loginFirst calls by sending the map to the platform loginFirst endpoint and reporting a
 * LoginFirstModel.
 */
public class LoginFirstImple extends BasePresenterImpl implements LoginFirstPresenter {
    private Context context;
    private LoginFirstListener loginFirstListener;

    public LoginFirstImple(Context context, LoginFirstListener loginFirstListener) {
        this.context = context;
        this.loginFirstListener = loginFirstListener;
    }

    @Override
    public void loginFirst(Map<String,Object> obj) {
        // signForObject receives the same map object that is sent next, so any entries it adds or
        // changes become part of the request. It runs before onRequestStart, so an exception
        // thrown here reaches the caller without any listener callback.
        HttpUtils.signForObject(obj);

        loginFirstListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().loginFirst(obj).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LoginFirstModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loginFirstListener.onRequestFinish();
                loginFirstListener.showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(LoginFirstModel model) {
                loginFirstListener.onRequestFinish();
                loginFirstListener.getData(model);
            }
        }));
    }
}
