/*
 * Fetches one seller's record through the platform account API's subAccountDetails request and
 * passes it to a SubAccountDetailsListener. The request is subscribed on the io scheduler and
 * observed on the Android main thread, and the base presenter's addSubscription receives the
 * subscription. The listener is told onRequestStart before subscribing, then onRequestFinish, then
 * either getData with the model or showError with a message.
 */
package com.melrirex.seller.presenter.subAccount.details;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.subAccount.SubAccountDetailsModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubAccountDetailsImple extends BasePresenterImpl implements SubAccountDetailsPresenter{

    private Context context;
    private SubAccountDetailsListener subAccountDetailsListener;

    public SubAccountDetailsImple(Context context, SubAccountDetailsListener subAccountDetailsListener) {
        this.context = context;
        this.subAccountDetailsListener = subAccountDetailsListener;
    }

    @Override
    public void subAccountDetails(String sellerId) {
        // This is called on the caller's thread ahead of the asynchronous request, so the start
        // signal always comes before finish.
        subAccountDetailsListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformAccountApiService().subAccountDetails(sellerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SubAccountDetailsModel>() {
                    // The finish signal is already sent in onNext and onError, so this needs no
                    // body.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        subAccountDetailsListener.onRequestFinish();
                        // The message comes from ExceptionHandle.handleException, so whatever it
                        // maps the throwable to is all the view sees.
                        subAccountDetailsListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(SubAccountDetailsModel subAccountDetailsModel) {
                        subAccountDetailsListener.onRequestFinish();
                        subAccountDetailsListener.getData(subAccountDetailsModel);
                    }
                }));
    }
}
