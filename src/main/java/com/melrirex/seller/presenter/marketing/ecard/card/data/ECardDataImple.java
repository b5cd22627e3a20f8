/*
 * Loads the data of one e-card by its id and reports the outcome to an ECardDataListener.
 * eCardData calls onRequestStart and then subscribes to the store API call. The network work runs
 * on an io thread, and the results arrive on the Android main thread. On success or failure,
 * onRequestFinish runs first, then either the ECardDataModel or an error message is handed over.
 * The subscription is registered through addSubscription, which is inherited from
 * BasePresenterImpl.
 */
package com.melrirex.seller.presenter.marketing.ecard.card.data;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.ecard.card.ECardDataModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ECardDataImple extends BasePresenterImpl implements ECardDataPresenter {
    private Context context;
    private ECardDataListener listener;

    public ECardDataImple(Context context, ECardDataListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Static accessor that the anonymous observer uses to reach the listener field of its
     * enclosing presenter.
     */
    public static ECardDataListener getListener(ECardDataImple imple) {
        return imple.listener;
    }

    @Override
    public void eCardData(Integer id) {
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService()
                .eCardData(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ECardDataModel>() {
                    // Nothing happens on completion, because onNext or onError has already ended
                    // the request.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ECardDataImple.getListener(ECardDataImple.this).onRequestFinish();
                        ECardDataImple.getListener(ECardDataImple.this)
                                .showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(ECardDataModel eCardDataModel) {
                        ECardDataImple.getListener(ECardDataImple.this).onRequestFinish();
                        ECardDataImple.getListener(ECardDataImple.this).getData(eCardDataModel);
                    }
                })
        );
    }
}
