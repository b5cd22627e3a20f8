/*
 * Looks up customer information by phone through the store API and passes the result or an error
 * message to a listener. findCustomerInfoByPhone passes the caller's map to
 * HttpUtils.signForObject, calls onRequestStart, and subscribes with the network call on an IO
 * thread and delivery on the Android main thread. The subscription goes to BasePresenterImpl
 * through addSubscription.
 */
package com.melrirex.seller.presenter.account.findCustomerInfoByPhone;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.account.FindCustomerInfoByPhoneModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindCustomerInfoByPhoneImple extends BasePresenterImpl implements FindCustomerInfoByPhonePresenter {

    private Context context;
    private FindCustomerInfoByPhoneListener findCustomerInfoByPhoneListener;

    public FindCustomerInfoByPhoneImple(Context context, FindCustomerInfoByPhoneListener findCustomerInfoByPhoneListener) {
        this.context = context;
        this.findCustomerInfoByPhoneListener = findCustomerInfoByPhoneListener;
    }

    @Override
    public void findCustomerInfoByPhone(Map<String, Object> map) {
        // Signing precedes the API call, so the map object the service receives has already passed
        // through the signer.
        HttpUtils.signForObject(map);
        findCustomerInfoByPhoneListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService()
                .findCustomerInfoByPhone(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FindCustomerInfoByPhoneModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // ExceptionHandle.handleException turns the raw Throwable into an object
                        // whose message field is what the listener receives.
                        findCustomerInfoByPhoneListener.onRequestFinish();
                        findCustomerInfoByPhoneListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(FindCustomerInfoByPhoneModel findCustomerInfoByPhoneModel) {
                        findCustomerInfoByPhoneListener.onRequestFinish();
                        findCustomerInfoByPhoneListener.getData(findCustomerInfoByPhoneModel);
                    }
                }));
    }
}
