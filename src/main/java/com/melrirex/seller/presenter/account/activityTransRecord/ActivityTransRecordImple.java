/*
 * Requests one page of activity transaction records and hands the page model to an
 * ActivityTransRecordListener. Unlike the account presenters, it takes its call from
 * getPlatformApiService. The page number, page size and filter object are passed on unchanged. The
 * request runs on the IO scheduler, callbacks arrive on the Android main thread, and the
 * subscription is stored through addSubscription for later cancellation.
 */
package com.melrirex.seller.presenter.account.activityTransRecord;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.account.ActivityTransRecordModel;
import com.melrirex.seller.model.account.ActivityTransRecordVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActivityTransRecordImple extends BasePresenterImpl implements ActivityTransRecordPresenter {

    private ActivityTransRecordListener transRecordListener;
    private Context context;

    public ActivityTransRecordImple(Context context, ActivityTransRecordListener transRecordListener) {
        this.context = context;
        this.transRecordListener = transRecordListener;
    }

    @Override
    public void activityTransRecord(Integer page, Integer pageSize,
                                    ActivityTransRecordVo activityTransRecordVo) {
        // The start hook fires before subscribing. Each result path calls onRequestFinish before
        // either the error message or getData.
        transRecordListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService()
                .activityTransRecord(page, pageSize,activityTransRecordVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ActivityTransRecordModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    // On failure, ExceptionHandle maps the throwable and only its message reaches
                    // the listener.
                    @Override
                    public void onError(Throwable e) {
                        transRecordListener.onRequestFinish();
                        ExceptionHandle.ResponeThrowable responeThrowable = ExceptionHandle.handleException(e);
                        transRecordListener.showError(responeThrowable.message);
                    }

                    // Each emitted page model is forwarded to getData right after the finish
                    // signal.
                    @Override
                    public void onNext(ActivityTransRecordModel activityTransRecordModel) {
                        transRecordListener.onRequestFinish();
                        transRecordListener.getData(activityTransRecordModel);
                    }
                }));
    }

}
