/*
 * Queries the remote API for the status of one device in a store and passes progress, the status
 * model or an error message to a DeviceStatusListener. The request is made on an IO thread; every
 * listener call happens on the Android main thread, after onRequestStart has fired synchronously.
 */
package com.melrirex.seller.presenter.receipt.device.status;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.receipt.DeviceStatusModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeviceStatusImple extends BasePresenterImpl implements DeviceStatusPresenter {
    private Context context;
    private DeviceStatusListener listener;

    public DeviceStatusImple(Context context, DeviceStatusListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void deviceStatus(String machineCode, String storeId) {
        listener.onRequestStart();
        // Arguments keep the order machineCode then storeId, matching the service method; swapping
        // them would send each value in the other's place.
        addSubscription(ApiManager.getInstence().getStorePreApiService().deviceStatus(machineCode, storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceStatusModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the listener sees the finish before the error text, mirroring
                        // the success path so the progress state always closes first.
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(DeviceStatusModel deviceStatusModel) {
                        // The model is delivered as received, with no checks on its content here.
                        listener.onRequestFinish();
                        listener.getData(deviceStatusModel);
                    }
                }));
    }

}
