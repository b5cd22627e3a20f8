/*
 * Fetches a store's device list from the remote API and reports progress, the result or an error
 * message to a DeviceListListener. The network call runs on an IO thread, and every callback
 * arrives on the Android main thread.
 */
package com.melrirex.seller.presenter.receipt.device.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.receipt.DeviceListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeviceListImple extends BasePresenterImpl implements DeviceListPresenter {
    private Context context;
    /**
     * Receives every callback, so it must be non-null before deviceList runs, since the first
     * thing deviceList does is call it.
     */
    private DeviceListListener listener;

    public DeviceListImple(Context context, DeviceListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void deviceList(String storeId) {
        // Start is signalled synchronously on the calling thread, before the request is
        // subscribed.
        listener.onRequestStart();
        // subscribeOn moves the call to an IO thread and observeOn brings callbacks back to the
        // main thread so the listener can touch views; addSubscription hands the subscription to
        // the base class.
        addSubscription(ApiManager.getInstence().getStorePreApiService().deviceList(storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceListModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Finish is reported before the error so the listener ends its in-progress
                        // state first.
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(DeviceListModel deviceListModel) {
                        listener.onRequestFinish();
                        listener.getData(deviceListModel);
                    }
                }));
    }

}
