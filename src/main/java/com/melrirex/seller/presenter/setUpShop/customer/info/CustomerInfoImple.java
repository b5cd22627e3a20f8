/*
 * Fetches a shop's customer information by shop id and reports it to a CustomerInfoListener.
 * customerInfo signals onRequestStart, then subscribes to the store API call with the work on the
 * io scheduler and the callbacks on the Android main thread. The subscription is handed to
 * addSubscription from BasePresenterImpl. A CustomerInfoModel reaches getData and a failure
 * reaches showError as a message from ExceptionHandle; onRequestFinish comes first in both cases.
 */
package com.melrirex.seller.presenter.setUpShop.customer.info;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.setUpShop.customer.CustomerInfoModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomerInfoImple extends BasePresenterImpl implements CustomerInfoPresenter {

    private Context context;
    private CustomerInfoListener customerInfoListener;

    public CustomerInfoImple(Context context, CustomerInfoListener customerInfoListener) {
        this.context = context;
        this.customerInfoListener = customerInfoListener;
    }

    @Override
    public void customerInfo(String shopid) {
        customerInfoListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService().customerInfo(shopid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CustomerInfoModel>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        customerInfoListener.onRequestFinish();
                        customerInfoListener.showError(ExceptionHandle.handleException(e).message);
                    }
                    @Override
                    public void onNext(CustomerInfoModel customerInfoModel) {
                        customerInfoListener.onRequestFinish();
                        customerInfoListener.getData(customerInfoModel);
                    }
                }));
    }
}
