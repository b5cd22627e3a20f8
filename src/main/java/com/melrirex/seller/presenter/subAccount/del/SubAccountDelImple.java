/*
 * Issues the platform account API's subAccountDel request for one seller id and reports back to a
 * SubAccountDelListener. The work runs on the io scheduler and results are observed on the Android
 * main thread, with the subscription handed to addSubscription in the base presenter. Each outcome
 * sends onRequestFinish before the result or error text.
 */
package com.melrirex.seller.presenter.subAccount.del;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.subAccount.SubAccountDelModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubAccountDelImple extends BasePresenterImpl implements SubAccountDelPresenter{

    private Context context;
    private SubAccountDelListener subAccountDelListener;

    public SubAccountDelImple(Context context, SubAccountDelListener subAccountDelListener) {
        this.context = context;
        this.subAccountDelListener = subAccountDelListener;
    }

    @Override
    public void subAccountDel(String sellerId) {
        // This is signalled synchronously before the request is subscribed, so a progress
        // indicator shows before any callback can hide it.
        subAccountDelListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformAccountApiService().subAccountDel(sellerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SubAccountDelModel>() {
                    // This stays empty because the finish signal is sent in onNext and onError,
                    // and onCompleted follows a successful onNext.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        subAccountDelListener.onRequestFinish();
                        // ExceptionHandle turns the throwable into a message string for the view.
                        subAccountDelListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(SubAccountDelModel subAccountDelModel) {
                        subAccountDelListener.onRequestFinish();
                        subAccountDelListener.getData(subAccountDelModel);
                    }
                }));
    }
}
