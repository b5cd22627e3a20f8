/*
 * Submits a feedback form to the task API and reports the reply to a FeedBackListener. feedBack
 * first passes the caller's map to HttpUtils.signForObject and then sends that same map object.
 * Results come back on the main thread, and each callback closes the request state on the listener
 * before it delivers data or an error message.
 */
package com.melrirex.seller.presenter.feedBack;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.FeedBackModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedBackImple extends BasePresenterImpl implements FeedBackPresenter{
    private Context context;
    private FeedBackListener feedBackListener;

    public FeedBackImple(Context context, FeedBackListener feedBackListener) {
        this.context = context;
        this.feedBackListener = feedBackListener;
    }

    /**
     * Any return from signForObject is ignored, so the signing step can only act on the map passed
     * in or outside this class.
     */
    private void sign(Map<String, Object> params) {
        HttpUtils.signForObject(params);
    }

    @Override
    public void feedBack(Map<String, Object> map) {
        // Signing happens before onRequestStart and before the request is built, so the map that
        // is sent already carries whatever the signing step put into it.
        sign(map);
        feedBackListener.onRequestStart();
        // Unlike the express presenters, this one calls the task API service, not the platform
        // one. The work runs on an IO thread and the result is observed on the main thread.
        addSubscription(ApiManager.getInstence().getTaskApiService().feedBack(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FeedBackModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        feedBackListener.onRequestFinish();
                        feedBackListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(FeedBackModel feedBackModel) {
                        feedBackListener.onRequestFinish();
                        feedBackListener.getData(feedBackModel);
                    }
                }));
    }
}
