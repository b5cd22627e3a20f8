/*
 * Passes the caller's map to HttpUtils.signForObject and then sends that same map through the
 * platform account API's subAccountUpdate request. The outcome goes to a SubAccountUpdateListener
 * on the Android main thread, while the request runs on the io scheduler. The subscription is
 * registered with addSubscription, and the listener gets onRequestStart, then onRequestFinish,
 * then getData or showError.
 */
package com.melrirex.seller.presenter.subAccount.update;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.subAccount.SubAccountUpdateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubAccountUpdateImple extends BasePresenterImpl implements SubAccountUpdatePresenter{

    private Context context;
    private SubAccountUpdateListener subAccountUpdateListener;

    public SubAccountUpdateImple(Context context, SubAccountUpdateListener subAccountUpdateListener) {
        this.context = context;
        this.subAccountUpdateListener = subAccountUpdateListener;
    }

    @Override
    public void subAccountUpdate(Map<String, Object> map) {
        // This runs on the caller's thread before the request is built. Whatever it does to the
        // map is in place when the same map object is sent below.
        HttpUtils.signForObject(map);
        // The start signal comes after signing but before subscribing, so it always precedes the
        // result callbacks.
        subAccountUpdateListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformAccountApiService().subAccountUpdate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SubAccountUpdateModel>() {
                    // This is empty because onNext and onError already send the finish signal.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        subAccountUpdateListener.onRequestFinish();
                        subAccountUpdateListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(SubAccountUpdateModel subAccountUpdateModel) {
                        subAccountUpdateListener.onRequestFinish();
                        subAccountUpdateListener.getData(subAccountUpdateModel);
                    }
                }));
    }
}
