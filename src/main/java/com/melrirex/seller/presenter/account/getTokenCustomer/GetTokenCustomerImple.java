/*
 * Sends a caller-built map to the store service's getTokenCustomer endpoint and reports either the
 * GetTokenCustomerModel or an error to a GetTokenCustomerListener. onRequestStart fires on the
 * caller's thread before subscribing. The request then runs on the io scheduler, and its callbacks
 * arrive on the Android main thread.
 */
package com.melrirex.seller.presenter.account.getTokenCustomer;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.account.GetTokenCustomerModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetTokenCustomerImple extends BasePresenterImpl implements GetTokenCustomerPresenter {
    private Context context;
    private GetTokenCustomerListener getTokenCustomerListener;

    public GetTokenCustomerImple(Context context, GetTokenCustomerListener getTokenCustomerListener) {
        this.context = context;
        this.getTokenCustomerListener = getTokenCustomerListener;
    }

    @Override
    public void getTokenCustomer(Map<String,Object> obj) {
        getTokenCustomerListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService().getTokenCustomer(obj).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetTokenCustomerModel>() {
            // onCompleted does nothing, because onNext has already called onRequestFinish. A
            // stream that completes without emitting a model therefore leaves the listener with no
            // finish call.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                getTokenCustomerListener.onRequestFinish();
                getTokenCustomerListener.showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(GetTokenCustomerModel model) {
                getTokenCustomerListener.onRequestFinish();
                getTokenCustomerListener.getData(model);
            }
        }));
    }
}
