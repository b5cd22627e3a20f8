/*
 * Loads the configuration of one printing device by its id and passes the result to a
 * DeviceConfigInfoListener. deviceConfigInfo announces onRequestStart, then subscribes to the
 * store API call with work on an IO thread and results on the Android main thread. onNext calls
 * onRequestFinish then getData with the model, and onError calls onRequestFinish then showError.
 */
package com.melrirex.seller.presenter.receipt.device.config.info;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.receipt.DeviceConfigInfoMoel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *获取设备配置信息
 */

public class DeviceConfigInfoImple extends BasePresenterImpl implements DeviceConfigInfoPresenter{

    private Context context;
    private DeviceConfigInfoListener listener;

    public DeviceConfigInfoImple(Context context, DeviceConfigInfoListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void deviceConfigInfo(String deviceId) {
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStorePreApiService().deviceConfigInfo(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceConfigInfoMoel>() {
                    // Completion does nothing because onNext and onError already end the loading
                    // state; a stream that completes with no item leaves onRequestFinish uncalled.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(DeviceConfigInfoMoel model) {
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                })
        );
    }
}
