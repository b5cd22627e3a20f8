/*
 * Asks the remote API to make a device, given by shop id and machine code, the default for a shop.
 * Progress, the result or an error message go to a SetDefaultDeviceListener. The request runs on
 * an IO thread, and callbacks come back on the Android main thread.
 */
package com.melrirex.seller.presenter.receipt.device.setdefault;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.receipt.SetDefaultDeviceModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetDefaultDeviceImple extends BasePresenterImpl implements SetDefaultDevicePresenter {
    private Context context;
    private SetDefaultDeviceListener listener;

    public SetDefaultDeviceImple(Context context, SetDefaultDeviceListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void setDefaultDevice(String shopId, String machineCode) {
        // onRequestStart fires before subscribing, so the start is seen even if the request fails
        // at once.
        listener.onRequestStart();
        // Both arguments go straight to the API service unchecked; the subscription is handed to
        // the base class through addSubscription.
        addSubscription(ApiManager.getInstence().getStorePreApiService().setDefaultDevice(shopId, machineCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SetDefaultDeviceModel>() {
                    // Completion adds nothing; the finish is reported from onNext or onError
                    // instead.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The finish comes first, then the message that ExceptionHandle extracts
                        // from the throwable.
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(SetDefaultDeviceModel setDefaultDeviceModel) {
                        // The listener gets the parsed model unchanged after the finish signal.
                        listener.onRequestFinish();
                        listener.getData(setDefaultDeviceModel);
                    }
                }));
    }

}
