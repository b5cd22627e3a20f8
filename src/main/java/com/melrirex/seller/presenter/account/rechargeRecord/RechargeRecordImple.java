/*
 * Fetches the recharge history from the platform API and hands it to a RechargeRecordListener. The
 * query and options maps go to rechargeRecord as given, without signing. The call is subscribed on
 * an IO thread and observed on the Android main thread, so listener callbacks can touch views. The
 * listener sees onRequestStart first, then onRequestFinish followed by either the model or an
 * error message.
 */
package com.melrirex.seller.presenter.account.rechargeRecord;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.account.RechargeRecordModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RechargeRecordImple extends BasePresenterImpl implements RechargeRecordPresenter {
    private Context context;
    private RechargeRecordListener rechargeRecordListener;

    public RechargeRecordImple(Context context, RechargeRecordListener rechargeRecordListener) {
        this.context = context;
        this.rechargeRecordListener = rechargeRecordListener;
    }


    @Override
    public void rechargeRecord(Map<String, Object> query, Map<String, Object> options) {
        // This runs synchronously on the caller's thread, before the subscription exists, so
        // loading UI is shown even when the request then fails.
        rechargeRecordListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService()
                .rechargeRecord(query, options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RechargeRecordModel>() {
                    // Nothing to do here, because onNext has already closed the loading state and
                    // delivered the model.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        rechargeRecordListener.onRequestFinish();
                        rechargeRecordListener.showError(ExceptionHandle.handleException(e).message);

                    }

                    @Override
                    public void onNext(RechargeRecordModel model) {
                        rechargeRecordListener.onRequestFinish();
                        rechargeRecordListener.getData(model);

                    }
                }));
    }
}
