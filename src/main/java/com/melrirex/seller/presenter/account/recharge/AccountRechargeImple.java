/*
 * Sends an account recharge request and reports the outcome to an AccountRechargeListener. The
 * options map is first passed through HttpUtils.signForObject, then the listener is told the
 * request started. The platform API call runs on an IO thread, and its results come back on the
 * Android main thread. Either onNext or onError ends the cycle with onRequestFinish, followed by
 * the model or an error message.
 */
package com.melrirex.seller.presenter.account.recharge;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.account.AccountRechargeModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public  class AccountRechargeImple extends BasePresenterImpl implements AccountRechargePresenter {
    private Context context;
    private AccountRechargeListener accountRechargeListener;

    public AccountRechargeImple(Context context, AccountRechargeListener accountRechargeListener) {
        this.context = context;
        this.accountRechargeListener = accountRechargeListener;
    }

    @Override
    public void recharge(Map<String, Object> options) {
        // Signing runs before accountRecharge(options) is built, because that same map object is
        // what the request carries.
        sign(options);
        accountRechargeListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService()
                .accountRecharge(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AccountRechargeModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onRequestFinish comes before showError so the listener can leave its
                        // loading state before it shows the message.
                        accountRechargeListener.onRequestFinish();
                        accountRechargeListener.showError(ExceptionHandle.handleException(e).message);

                    }

                    @Override
                    public void onNext(AccountRechargeModel model) {
                        accountRechargeListener.onRequestFinish();
                        accountRechargeListener.getData(model);

                    }
                }));
    }

    private void sign(Map<String, Object> options) {
        HttpUtils.signForObject(options);
    }

}
