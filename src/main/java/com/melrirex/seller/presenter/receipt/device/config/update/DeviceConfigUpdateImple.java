/*
 * Sends changed device settings, wrapped in a DeviceConfigUpdateVo, to the store API service and
 * reports the reply to a DeviceConfigUpdateListener. deviceConfigUpdate calls onRequestStart
 * before building the request, runs the network call on an IO thread and switches to the Android
 * main thread for callbacks. Both onNext and onError call onRequestFinish before anything else, so
 * the listener's loading state closes before it sees the model or error text.
 */
package com.melrirex.seller.presenter.receipt.device.config.update;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.receipt.DeviceConfigUpdateModel;
import com.melrirex.seller.model.receipt.DeviceConfigUpdateVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 更新设备配置
 */

public class DeviceConfigUpdateImple extends BasePresenterImpl implements DeviceConfigUpdatePresenter{

    private Context context;
    private DeviceConfigUpdateListener listener;

    public DeviceConfigUpdateImple(Context context, DeviceConfigUpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void deviceConfigUpdate(DeviceConfigUpdateVo deviceConfigUpdateVo) {
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStorePreApiService().deviceConfigUpdate(deviceConfigUpdateVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceConfigUpdateModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable is passed to ExceptionHandle.handleException and only its
                        // message field reaches the listener.
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(DeviceConfigUpdateModel model) {
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                })
        );
    }
}
