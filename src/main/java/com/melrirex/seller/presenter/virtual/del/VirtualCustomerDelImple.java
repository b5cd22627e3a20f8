/*
 * Sends a delete request for a virtual customer through the platform API service and reports it to
 * a VirtualCustomerDelListener. virtualCustomerDel passes the map to HttpUtils.signForObject and
 * then calls onRequestStart. It then subscribes to the call, which does its network work on the io
 * scheduler and delivers callbacks on the Android main thread.
 */
package com.melrirex.seller.presenter.virtual.del;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.virtual.VirtualCustomerDelModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VirtualCustomerDelImple extends BasePresenterImpl implements VirtualCustomerDelPresenter {

    private Context context;

    private VirtualCustomerDelListener virtualCustomerDelListener;

    public VirtualCustomerDelImple(Context context, VirtualCustomerDelListener virtualCustomerDelListener) {
        this.context = context;
        this.virtualCustomerDelListener = virtualCustomerDelListener;
    }

    @Override
    public void virtualCustomerDel(Map<String, Object> map) {
        // Signing happens before the API call takes the map, so the sent request carries whatever
        // signForObject puts in place.
        HttpUtils.signForObject(map);

        virtualCustomerDelListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().virtualCustomerDel(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VirtualCustomerDelModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // onRequestFinish is always called before the outcome is reported, whether
                        // it is showError with the handled message or getData. The empty
                        // onCompleted adds nothing after onNext.
                        virtualCustomerDelListener.onRequestFinish();
                        virtualCustomerDelListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(VirtualCustomerDelModel data) {
                        virtualCustomerDelListener.onRequestFinish();
                        virtualCustomerDelListener.getData(data);
                    }
                }));
    }
}
