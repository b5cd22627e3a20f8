/*
 * Submits a physical shop application to the platform API service from a caller-built parameter
 * map and reports back to a PhysicalShopApplyListener. The map is signed first, and then
 * onRequestStart is called. The request runs on the IO scheduler, and its result or error is
 * delivered on the Android main thread after onRequestFinish. The subscription is registered
 * through the inherited addSubscription.
 */
package com.melrirex.seller.presenter.shop.physicalShopApply;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.shop.PhysicalShopApplyModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhysicalShopApplyImple extends BasePresenterImpl implements PhysicalShopApplyPresenter {
    private PhysicalShopApplyListener physicalShopApplyListener;
    private Context context;

    public PhysicalShopApplyImple(Context context, PhysicalShopApplyListener physicalShopApplyListener) {
        this.context = context;
        this.physicalShopApplyListener = physicalShopApplyListener;
    }

    @Override
    public void physicalShopApply(Map<String, Object> params) {
        // Signing happens before onRequestStart and before the service call, so whatever
        // HttpUtils.signForObject does to the map is already applied when physicalShopApply reads
        // it.
        HttpUtils.signForObject(params);
        physicalShopApplyListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService()
                .physicalShopApply(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PhysicalShopApplyModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        physicalShopApplyListener.onRequestFinish();
                        // The listener gets only the message text produced by
                        // ExceptionHandle.handleException, so callers cannot inspect the original
                        // exception type.
                        physicalShopApplyListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(PhysicalShopApplyModel result) {
                        physicalShopApplyListener.onRequestFinish();
                        physicalShopApplyListener.getData(result);
                    }
                }));
    }
}
