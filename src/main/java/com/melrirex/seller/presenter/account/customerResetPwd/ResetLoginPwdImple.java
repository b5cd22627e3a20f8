/*
 * Sends a login password reset request built from a map through the shared store API service and
 * reports its progress to a listener. resetLoginPwd calls onRequestStart, runs the call on the IO
 * scheduler and observes results on the main thread. There, onNext or onError calls
 * onRequestFinish before handing over the reset model or an error message. The subscription is
 * registered through addSubscription from BasePresenterImpl.
 */
package com.melrirex.seller.presenter.account.customerResetPwd;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.account.CustomerResetPwdModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResetLoginPwdImple extends BasePresenterImpl implements ResetLoginPwdPresenter {

    public ResetLoginPwdListener resetLoginPwdListener;
    public Context context;
    public ResetLoginPwdImple(Context context, ResetLoginPwdListener resetLoginPwdListener){
        this.context=context;
        this.resetLoginPwdListener=resetLoginPwdListener;
    }


    @Override
    public void resetLoginPwd(Map<String, Object> map) {
        // Signalled before the request is built and subscribed, so start always precedes finish.
        resetLoginPwdListener.onRequestStart();
        // IO thread for the call, main thread for callbacks, so the listener can update views
        // without switching threads.
        addSubscription(
                ApiManager.getInstence().getStoreApiService()
                        .resetLoginPwd(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new Observer<CustomerResetPwdModel>() {
                            // Empty: finish is signalled only from onNext and onError.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                resetLoginPwdListener.onRequestFinish();
                                // ExceptionHandle converts the throwable into the message shown
                                // after onRequestFinish.
                                resetLoginPwdListener.showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(CustomerResetPwdModel model) {
                                resetLoginPwdListener.onRequestFinish();
                                resetLoginPwdListener.getData(model);
                            }
                        }
                )
                );



    }
}
