/*
 * Calls subAccountAdd on the platform account API service, not the store service, with a
 * caller-supplied parameter map, and reports to the listener set at construction. The map is
 * passed to HttpUtils.signForObject and onRequestStart fires before the request is subscribed.
 * Network work runs on RxJava's IO scheduler and the callbacks come on the Android main thread.
 */
package com.melrirex.seller.presenter.subAccount.add;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.subAccount.SubAccountAddModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubAccountAddImple extends BasePresenterImpl implements SubAccountAddPresenter {
    private Context context;
    private SubAccountAddListener subAccountAddListener;
    public SubAccountAddImple(Context context, SubAccountAddListener subAccountAddListener){
        this.context = context;
        this.subAccountAddListener = subAccountAddListener;
    }

    public static SubAccountAddListener getSubAccountAddListener(SubAccountAddImple imple){
        return imple.subAccountAddListener;
    }

    @Override
    public void subAccountAdd(Map<String, Object> params) {
        // Applied to params itself with its return value dropped, so the request below sees the
        // map exactly as this call leaves it.
        HttpUtils.signForObject(params);
        subAccountAddListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformAccountApiService().subAccountAdd(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SubAccountAddModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    // ExceptionHandle reduces any Throwable to a message string, and
                    // onRequestFinish comes first in both callbacks, so the listener ends the
                    // request before it gets a result.
                    @Override
                    public void onError(Throwable e) {
                        getSubAccountAddListener(SubAccountAddImple.this).onRequestFinish();
                        getSubAccountAddListener(SubAccountAddImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(SubAccountAddModel subAccountAddModel) {
                        getSubAccountAddListener(SubAccountAddImple.this).onRequestFinish();
                        getSubAccountAddListener(SubAccountAddImple.this).getData(subAccountAddModel);
                    }
                }));
    }
}
