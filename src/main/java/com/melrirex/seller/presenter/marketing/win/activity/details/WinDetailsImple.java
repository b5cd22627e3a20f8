/*
 * Fetches one activity's details off the main thread and hands the result or an error message back
 * through a WinDetailsListener. winDetails first calls onRequestStart, then runs the store API
 * call on the io scheduler and observes it on the Android main thread, so every listener callback
 * runs there. A success calls onRequestFinish before getData, and a failure calls onRequestFinish
 * before showError, so whichever way the call ends the start signal is followed by a finish.
 */
package com.melrirex.seller.presenter.marketing.win.activity.details;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.win.activity.WinDetailsModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads activity details by activityId and activityType and reports them to the listener.
 */
public class WinDetailsImple extends BasePresenterImpl implements WinDetailsPresenter {
    private WinDetailsListener listener;
    private Context context;

    public WinDetailsImple(Context context, WinDetailsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 活动详情
     */
    @Override
    public void winDetails(Integer activityId,String activityType) {
        listener.onRequestStart();
        // The subscription goes to addSubscription from BasePresenterImpl and is not kept in a
        // field here.
        addSubscription(ApiManager.getInstence().getStoreApiService().winDetails(activityId,activityType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WinDetailsModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(WinDetailsModel model) {
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                })

        );
    }
}
