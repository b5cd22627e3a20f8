/*
 * Calls the cloud account service's depositRecord endpoint and passes the result to a
 * DepositRecordListener. depositRecord runs HttpUtils.signForObject on the caller's map, reports
 * onRequestStart and then subscribes to the service call. The work runs on an I/O thread and
 * delivery happens on the main thread. Each reply or failure triggers onRequestFinish first, then
 * getData with the DepositRecordModel or showError with the message taken from ExceptionHandle.
 */
package com.melrirex.seller.presenter.cloud.depositRecord;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.cloud.DepositRecordModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 押金记录
 */
public class DepositRecordImple extends BasePresenterImpl implements DepositRecordPresenter {
    private Context context;
    private DepositRecordListener depositRecordListener;

    public DepositRecordImple(Context context, DepositRecordListener depositRecordListener){
        this.context = context;
        this.depositRecordListener = depositRecordListener;
    }

    @Override
    public void depositRecord(Map<String, Object> params){
        // Runs before the call is built, so the service receives the map after signForObject has
        // processed it.
        HttpUtils.signForObject(params);
        depositRecordListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getCloudAccountApiService().depositRecord(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DepositRecordModel>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        // As in onNext, finish comes before the outcome, so the listener sees
                        // start, finish, then one result.
                        depositRecordListener.onRequestFinish();
                        depositRecordListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(DepositRecordModel model) {
                        depositRecordListener.onRequestFinish();
                        depositRecordListener.getData(model);
                    }
                }));
    }
}
