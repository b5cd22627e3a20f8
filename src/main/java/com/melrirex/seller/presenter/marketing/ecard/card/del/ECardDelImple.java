/*
 * Sends the e-card delete request for an id and reports the result to an ECardDelListener.
 * eCardDel first calls onRequestStart and then subscribes to the store API's eCardDel call. The
 * call runs on an io thread, and its callbacks come back on the Android main thread. Both the
 * success path and the error path call onRequestFinish before delivering the ECardDelModel or the
 * error text. The subscription is passed to addSubscription from BasePresenterImpl.
 */
package com.melrirex.seller.presenter.marketing.ecard.card.del;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.ecard.card.ECardDelModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ECardDelImple extends BasePresenterImpl implements ECardDelPresenter {
    private Context context;
    private ECardDelListener listener;

    public ECardDelImple(Context context, ECardDelListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The observer reads the listener through this static helper instead of touching the field
     * directly.
     */
    public static ECardDelListener getListener(ECardDelImple imple) {
        return imple.listener;
    }

    @Override
    public void eCardDel(Integer id) {
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService()
                .eCardDel(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ECardDelModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    // After onRequestFinish, the throwable goes through ExceptionHandle, and only
                    // the message field of the result is shown.
                    @Override
                    public void onError(Throwable e) {
                        ECardDelImple.getListener(ECardDelImple.this).onRequestFinish();
                        ECardDelImple.getListener(ECardDelImple.this)
                                .showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(ECardDelModel eCardDelModel) {
                        ECardDelImple.getListener(ECardDelImple.this).onRequestFinish();
                        ECardDelImple.getListener(ECardDelImple.this).getData(eCardDelModel);
                    }
                })
        );
    }
}
