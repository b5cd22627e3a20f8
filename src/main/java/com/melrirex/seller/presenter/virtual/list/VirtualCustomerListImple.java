/*
 * Fetches the virtual customer list through the platform API service and hands it to a
 * VirtualCustomerListListener. virtualCustomerList passes the caller's map to
 * HttpUtils.signForObject, calls onRequestStart, and subscribes to the request. The request is
 * made on the io scheduler, and its result or error reaches the listener on the Android main
 * thread.
 */
package com.melrirex.seller.presenter.virtual.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.virtual.VirtualCustomerListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VirtualCustomerListImple extends BasePresenterImpl implements VirtualCustomerListPresenter {

    private Context context;

    private VirtualCustomerListListener virtualCustomerListListener;

    public VirtualCustomerListImple(Context context, VirtualCustomerListListener virtualCustomerListListener) {
        this.context = context;
        this.virtualCustomerListListener = virtualCustomerListListener;
    }

    @Override
    public void virtualCustomerList(Map<String, Object> map) {
        // The map passes through signForObject before the API call reads it, so paging or filter
        // values placed in it by the caller go out in the signed form.
        HttpUtils.signForObject(map);

        virtualCustomerListListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().virtualCustomerList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VirtualCustomerListModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are turned into a display message through
                        // ExceptionHandle.handleException. In both branches, onRequestFinish runs
                        // first so the listener stops its loading indicator before it shows the
                        // error or the list.
                        virtualCustomerListListener.onRequestFinish();
                        virtualCustomerListListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(VirtualCustomerListModel obj) {
                        virtualCustomerListListener.onRequestFinish();
                        virtualCustomerListListener.getData(obj);
                    }
                }));
    }
}
