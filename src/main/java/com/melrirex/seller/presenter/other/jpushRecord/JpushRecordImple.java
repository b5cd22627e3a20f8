/*
 * Calls the app API service's jpushRecord endpoint and reports to a JpushRecordListener.
 * jpushRecord() signals start at once, then sends the query and params maps on an io thread. The
 * result returns on the main thread. Success and failure both call onRequestFinish first, then
 * pass the JpushRecordModel or the message built by ExceptionHandle.
 */
package com.melrirex.seller.presenter.other.jpushRecord;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.other.JpushRecordModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 极光推送生成消息
 */

public class JpushRecordImple extends BasePresenterImpl implements JpushRecordPresenter{
    private Context context;
    /**
     * Gets every callback; onRequestStart is invoked synchronously before the request is even
     * built.
     */
    private JpushRecordListener jpushRecordListener;

    public JpushRecordImple(Context context, JpushRecordListener jpushRecordListener) {
        this.context = context;
        this.jpushRecordListener = jpushRecordListener;
    }

    @Override
    public void jpushRecord(Map<String, Object> query,Map<String,Object> params) {
        jpushRecordListener.onRequestStart();
        // The request executes on Schedulers.io() and is observed on the main thread; its
        // subscription is passed to addSubscription from BasePresenterImpl.
        addSubscription(ApiManager.getInstence().getAppApiService().jpushRecord(query,params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JpushRecordModel>() {
                    // Left empty because both terminal paths that matter already report finish
                    // themselves.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        jpushRecordListener.onRequestFinish();
                        // The error text is the message field ExceptionHandle produces from the
                        // throwable.
                        jpushRecordListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(JpushRecordModel data) {
                        // Finish is signalled first so the caller's loading state is closed before
                        // the data arrives.
                        jpushRecordListener.onRequestFinish();
                        jpushRecordListener.getData(data);
                    }
                }));
    }
}
