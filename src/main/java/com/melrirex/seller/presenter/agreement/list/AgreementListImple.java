/*
 * Loads an AgreementListModel for a provider id from the store API service and passes the outcome
 * to an AgreementListListener. agreementList calls onRequestStart and subscribes. In the observer
 * it calls onRequestFinish before either getData with the model or showError with the message that
 * ExceptionHandle derives from the failure. The subscription is given to addSubscription from
 * BasePresenterImpl.
 */
package com.melrirex.seller.presenter.agreement.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.agreement.AgreementListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AgreementListImple extends BasePresenterImpl implements AgreementListPresenter {
    private Context context;
    private AgreementListListener listener;

    public AgreementListImple(Context context, AgreementListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Lets the anonymous Observer reach the listener through the enclosing instance,
     * AgreementListImple.this.
     */
    public static AgreementListListener getListener(AgreementListImple presenter) {
        return presenter.listener;
    }

    @Override
    public void agreementList(String providerId) {
        listener.onRequestStart();
        // providerId is passed as is. The call runs on the IO scheduler, and results return on the
        // main thread.
        Subscription s = ApiManager.getInstence().getStoreApiService().agreementList(providerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AgreementListModel>() {
                    // Nothing happens on completion; both end-of-request callbacks are made in
                    // onError and onNext.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        getListener(AgreementListImple.this).onRequestFinish();
                        getListener(AgreementListImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(AgreementListModel model) {
                        // Ending the request first means the listener's finish callback runs
                        // before it receives the model.
                        getListener(AgreementListImple.this).onRequestFinish();
                        getListener(AgreementListImple.this).getData(model);
                    }
                });
        addSubscription(s);
    }
}
