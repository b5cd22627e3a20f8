/*
 * Changes the status of one e-card and reports the result to an ECardUpdateStatusListener. The id
 * and status string go unchanged into the store API's eCardUpdateStatus call. onRequestStart runs
 * first. The call is then subscribed on an io thread, and its results are observed on the Android
 * main thread. Both outcomes call onRequestFinish and then pass on either the
 * ECardUpdateStatusModel or the message produced by ExceptionHandle. The subscription is
 * registered with addSubscription from BasePresenterImpl.
 */
package com.melrirex.seller.presenter.marketing.ecard.card.updatestatus;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.ecard.card.ECardUpdateStatusModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ECardUpdateStatusImple extends BasePresenterImpl implements ECardUpdateStatusPresenter {
    private Context context;
    private ECardUpdateStatusListener listener;

    public ECardUpdateStatusImple(Context context, ECardUpdateStatusListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Static accessor that the anonymous observer uses to get the listener of its enclosing
     * presenter.
     */
    public static ECardUpdateStatusListener getListener(ECardUpdateStatusImple imple) {
        return imple.listener;
    }

    @Override
    public void eCardUpdateStatus(Integer id, String status) {
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService()
                .eCardUpdateStatus(id, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ECardUpdateStatusModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    // The error path also ends the request, so any progress state opened by
                    // onRequestStart is closed before the message appears.
                    @Override
                    public void onError(Throwable e) {
                        ECardUpdateStatusImple.getListener(ECardUpdateStatusImple.this).onRequestFinish();
                        ECardUpdateStatusImple.getListener(ECardUpdateStatusImple.this)
                                .showError(ExceptionHandle.handleException(e).message);
                    }

                    // onRequestFinish runs before getData, matching the order used on the error
                    // path.
                    @Override
                    public void onNext(ECardUpdateStatusModel eCardUpdateStatusModel) {
                        ECardUpdateStatusImple.getListener(ECardUpdateStatusImple.this).onRequestFinish();
                        ECardUpdateStatusImple.getListener(ECardUpdateStatusImple.this).getData(eCardUpdateStatusModel);
                    }
                })
        );
    }
}
