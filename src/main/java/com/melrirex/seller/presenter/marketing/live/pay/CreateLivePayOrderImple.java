/*
 * Posts a CreateLivePayOrderVo to the live API service and reports the result to a
 * CreateLivePayOrderListener. The call signals start on the caller's thread, subscribes the
 * request on the IO scheduler and observes it on the Android main thread. On success the listener
 * gets onRequestFinish and then the CreateLivePayOrderModel. On failure it gets onRequestFinish
 * and then a message built by ExceptionHandle.
 */
package com.melrirex.seller.presenter.marketing.live.pay;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.live.CreateLivePayOrderModel;
import com.melrirex.seller.model.marketing.live.CreateLivePayOrderVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateLivePayOrderImple extends BasePresenterImpl implements CreateLivePayOrderPresenter {

    private Context context;
    private CreateLivePayOrderListener listener;

    public CreateLivePayOrderImple(Context context, CreateLivePayOrderListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void createLivePayOrder(CreateLivePayOrderVo model) {
        // Start is signalled before the request is subscribed, so the listener's start call comes
        // before any finish call.
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getLiveApiService().createLivePayOrder(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CreateLivePayOrderModel>() {
                    // Completion needs no handling here, because onNext and onError each send the
                    // finish signal themselves.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getListener(CreateLivePayOrderImple.this).onRequestFinish();
                        getListener(CreateLivePayOrderImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(CreateLivePayOrderModel model) {
                        getListener(CreateLivePayOrderImple.this).onRequestFinish();
                        getListener(CreateLivePayOrderImple.this).getData(model);
                    }
                }));
    }

    public static CreateLivePayOrderListener getListener(CreateLivePayOrderImple presenter) {
        return presenter.listener;
    }
}
