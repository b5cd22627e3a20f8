/*
 * Submits a SignAgreementVo to the store API service and reports the result to a
 * SignAgreementListener. signAgreement calls onRequestStart, then subscribes with the service call
 * on the IO scheduler and the callbacks on the Android main thread. On a result the listener gets
 * onRequestFinish followed by getData; on failure it gets onRequestFinish followed by showError
 * with the message from ExceptionHandle. addSubscription receives the subscription.
 */
package com.melrirex.seller.presenter.agreement.sign;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.agreement.SignAgreementModel;
import com.melrirex.seller.model.agreement.SignAgreementVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignAgreementImple extends BasePresenterImpl implements SignAgreementPresenter {
    private Context context;
    private SignAgreementListener listener;

    public SignAgreementImple(Context context, SignAgreementListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Used by the anonymous observer to reach this instance's listener through
     * SignAgreementImple.this.
     */
    public static SignAgreementListener getListener(SignAgreementImple presenter) {
        return presenter.listener;
    }

    @Override
    public void signAgreement(SignAgreementVo vo) {
        listener.onRequestStart();
        Subscription s = ApiManager.getInstence().getStoreApiService().signAgreement(vo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SignAgreementModel>() {
                    // Empty because onNext and onError already end the request on the listener.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        getListener(SignAgreementImple.this).onRequestFinish();
                        getListener(SignAgreementImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(SignAgreementModel model) {
                        // Finish is reported before the model is delivered, the same order as in
                        // the error path.
                        getListener(SignAgreementImple.this).onRequestFinish();
                        getListener(SignAgreementImple.this).getData(model);
                    }
                });
        addSubscription(s);
    }
}
