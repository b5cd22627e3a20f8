/*
 * Fetches service charge data for a FindServiceChargeVo through the store API service and reports
 * progress and outcome to a FindServiceChargeListener. findServiceCharge signals onRequestStart,
 * then runs the call on the IO scheduler and delivers the observer callbacks on the Android main
 * thread. There the listener receives onRequestFinish, followed by either getData or showError.
 * The resulting Subscription is handed to the base class through addSubscription.
 */
package com.melrirex.seller.presenter.mer.provider.charge;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.mer.FindServiceChargeModel;
import com.melrirex.seller.model.mer.FindServiceChargeVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindServiceChargeImple extends BasePresenterImpl implements FindServiceChargePresenter {
    private Context context;
    private FindServiceChargeListener listener;

    public FindServiceChargeImple(Context context, FindServiceChargeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Static accessor the anonymous observer uses to reach the enclosing instance's listener; the
     * field is read when each callback runs.
     */
    public static FindServiceChargeListener getListener(FindServiceChargeImple findServiceChargeImple) {
        return findServiceChargeImple.listener;
    }

    @Override
    public void findServiceCharge(FindServiceChargeVo findServiceChargeVo) {
        // Runs synchronously on the caller's thread before the request is built, so the listener
        // must be non-null when this method is called.
        listener.onRequestStart();
        Subscription subscription = ApiManager.getInstence().getStoreApiService()
                .findServiceCharge(findServiceChargeVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FindServiceChargeModel>() {
                    // Left empty because onNext already ends the loading state, so a successful
                    // call does not signal onRequestFinish a second time here.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getListener(FindServiceChargeImple.this).onRequestFinish();
                        getListener(FindServiceChargeImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(FindServiceChargeModel httpResult) {
                        getListener(FindServiceChargeImple.this).onRequestFinish();
                        getListener(FindServiceChargeImple.this).getData(httpResult);
                    }
                });
        addSubscription(subscription);
    }
}
