/*
 * Sends a single immediate-listing request for an activity and reports the WinImmediatelyModel
 * reply or an error message to a WinImmediatelyListener. winImmediately calls onRequestStart, then
 * subscribes to the store API call on the io scheduler. onNext and onError each call
 * onRequestFinish before getData or showError, so the start signal is closed whichever way the
 * call ends; onCompleted is left empty.
 */
package com.melrirex.seller.presenter.marketing.win.activity.immediately;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.win.activity.WinImmediatelyModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends the immediate listing request for one activity by activityId.
 */
public class WinImmediatelyImple extends BasePresenterImpl implements WinImmediatelyPresenter {
    private WinImmediatelyListener listener;
    private Context context;

    public WinImmediatelyImple(Context context, WinImmediatelyListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 活动宝贝立即上榜
     */
    @Override
    public void winImmediately(Integer activityId) {
        listener.onRequestStart();
        // activityId goes to winImmediatelyM unchanged; callbacks arrive on the Android main thread.
        addSubscription(ApiManager.getInstence().getStoreApiService().winImmediatelyM(activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WinImmediatelyModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        // handleException maps the Throwable to an object whose message is the
                        // only part passed on to the listener.
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(WinImmediatelyModel model) {
                        listener.onRequestFinish();
                        // The reply model is passed on as received, with no check of its content.
                        listener.getData(model);
                    }
                })

        );
    }
}
