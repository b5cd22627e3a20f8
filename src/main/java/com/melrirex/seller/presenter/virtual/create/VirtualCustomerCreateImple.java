/*
 * Sends a create request for a virtual customer through the platform API service and reports its
 * progress and outcome to a VirtualCustomerCreateListener. virtualCustomerCreate first passes the
 * caller's parameter map to HttpUtils.signForObject and then calls onRequestStart. After that it
 * subscribes to the API call, which runs on the io scheduler and delivers its result on the
 * Android main thread.
 */
package com.melrirex.seller.presenter.virtual.create;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.virtual.VirtualCustomerCreateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VirtualCustomerCreateImple extends BasePresenterImpl implements VirtualCustomerCreatePresenter {

    private Context context;

    private VirtualCustomerCreateListener virtualCustomerCreateListener;

    public VirtualCustomerCreateImple(Context context, VirtualCustomerCreateListener virtualCustomerCreateListener) {
        this.context = context;
        this.virtualCustomerCreateListener = virtualCustomerCreateListener;
    }

    @Override
    public void virtualCustomerCreate(Map<String, Object> map) {
        // This runs before the map is handed to the API call, so whatever signForObject does to
        // the map is already in place when the request is built.
        HttpUtils.signForObject(map);

        virtualCustomerCreateListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().virtualCustomerCreate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VirtualCustomerCreateModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On both the error path and the success path, onRequestFinish comes
                        // before showError or getData, so the listener can clear its loading state
                        // first. onCompleted does nothing, so finishing is signalled only here and
                        // in onNext.
                        virtualCustomerCreateListener.onRequestFinish();
                        virtualCustomerCreateListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(VirtualCustomerCreateModel obj) {
                        virtualCustomerCreateListener.onRequestFinish();
                        virtualCustomerCreateListener.getData(obj);
                    }
                }));
    }
}
