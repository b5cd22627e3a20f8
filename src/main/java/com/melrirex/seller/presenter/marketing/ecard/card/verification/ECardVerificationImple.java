/*
 * Asks the store API to verify one e-card by its Integer id and reports the outcome to an
 * ECardVerificationListener. eCardVerification first signals onRequestStart, then builds the call,
 * runs it on the io scheduler and observes it on the Android main thread. The subscription goes to
 * addSubscription from the base presenter. Either outcome calls onRequestFinish first, then
 * getData with the model or showError with the message ExceptionHandle builds from the throwable.
 */
package com.melrirex.seller.presenter.marketing.ecard.card.verification;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.ecard.order.ECardVerificationModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ECardVerificationImple extends BasePresenterImpl implements ECardVerificationPresenter {
    private Context context;
    private ECardVerificationListener listener;

    public ECardVerificationImple(Context context, ECardVerificationListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void eCardVerification(Integer id) {
        // Runs on the caller's thread before the request exists, so a loading state shows at once
        // and is closed later by onError or onNext.
        listener.onRequestStart();
        addSubscription(
                ApiManager.getInstence().getStoreApiService()
                        .eCardVerification(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ECardVerificationModel>() {
                            // Left empty because the finish signal already comes from onNext or
                            // onError.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                listener.onRequestFinish();
                                listener.showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(ECardVerificationModel model) {
                                listener.onRequestFinish();
                                listener.getData(model);
                            }
                        })
        );
    }
}
