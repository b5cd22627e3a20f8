/*
 * Fetches a TransRecordModel from the platform API service using a page map and a parameter map,
 * and reports progress and the result to a TransRecordListener. transRecord signals start, runs
 * the request on the IO scheduler and delivers callbacks on the Android main thread. There the
 * listener is told the request finished, and then gets the model or an error message. The
 * resulting subscription is registered with addSubscription.
 */
package com.melrirex.seller.presenter.account.transRecord;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.account.TransRecordModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransRecordImple extends BasePresenterImpl implements TransRecordPresenter {

    private Context context;
    private TransRecordListener transRecordListener;

    public TransRecordImple(Context context, TransRecordListener transRecordListener){
        this.context = context;
        this.transRecordListener = transRecordListener;
    }

    /**
     * Static accessor that the anonymous observer uses to reach this presenter's listener through
     * TransRecordImple.this.
     */
    public static TransRecordListener getListener(TransRecordImple presenter){
        return presenter.transRecordListener;
    }

    @Override
    public void transRecord(Map<String, Object> pageMap, Map<String, Object> params) {
        transRecordListener.onRequestStart();
        // Both maps go to the service call unchanged; their keys and values are not checked here.
        Subscription subscription = ApiManager.getInstence().getPlatformApiService().transRecord(pageMap , params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TransRecordModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // In both the error and data paths, the finish callback runs before the
                        // listener receives the outcome.
                        getListener(TransRecordImple.this).onRequestFinish();
                        getListener(TransRecordImple.this).showError(ExceptionHandle.handleException(throwable).message);
                    }

                    @Override
                    public void onNext(TransRecordModel transRecordModel) {
                        getListener(TransRecordImple.this).onRequestFinish();
                        getListener(TransRecordImple.this).getData(transRecordModel);
                    }
                });

        addSubscription(subscription);
    }


}
