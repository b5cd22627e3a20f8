/*
 * Removes a printing device from a store and tells a DeviceDelListener how it went. deviceDel
 * signals onRequestStart, passes storeId and deviceId to the store API delete call, performs it on
 * an IO thread and delivers callbacks on the Android main thread. A reply goes to onRequestFinish
 * then getData; a failure goes to onRequestFinish then showError with the message derived by
 * ExceptionHandle.
 */
package com.melrirex.seller.presenter.receipt.device.del;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.receipt.DeviceDelModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 删除打印设备
 */

public class DeviceDelImple extends BasePresenterImpl implements DeviceDelPresenter{

    private Context context;
    private DeviceDelListener listener;

    public DeviceDelImple(Context context, DeviceDelListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void deviceDel(String storeId, String deviceId) {
        listener.onRequestStart();
        // Both ids are Strings, so the compiler would not catch storeId and deviceId passed in the
        // wrong order.
        addSubscription(ApiManager.getInstence().getStorePreApiService().deviceDel(storeId,deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceDelModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(DeviceDelModel model) {
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                })
        );
    }
}
