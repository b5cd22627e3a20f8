/*
 * Submits a new device described by a DeviceAddVo to the store API service and reports back
 * through a DeviceAddListener. deviceAdd signals onRequestStart, runs the call on an IO thread and
 * observes on the Android main thread, so listener callbacks can update views directly. On success
 * or failure onRequestFinish is called first, then getData with the reply model or showError with
 * the message ExceptionHandle derives from the throwable.
 */
package com.melrirex.seller.presenter.receipt.device.add;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.receipt.DeviceAddModel;
import com.melrirex.seller.model.receipt.DeviceAddVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加设备
 */

public class DeviceAddImple extends BasePresenterImpl implements DeviceAddPresenter{

    private Context context;
    private DeviceAddListener listener;

    public DeviceAddImple(Context context, DeviceAddListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void deviceAdd(DeviceAddVo deviceAddVo) {
        listener.onRequestStart();
        // The subscription is registered through addSubscription from the base presenter rather
        // than kept in a field here.
        addSubscription(ApiManager.getInstence().getStorePreApiService().deviceAdd(deviceAddVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceAddModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(DeviceAddModel model) {
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                })
        );
    }
}
