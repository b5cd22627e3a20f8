/*
 * Creates a shop order through the store API service and passes the result to a listener.
 * openShopOrderCreate signs the parameter map and calls onRequestStart, then hands the
 * subscription to addSubscription. Results arrive on the Android main thread: onRequestFinish
 * comes first, then getData on success or showError on failure.
 */
package com.melrirex.seller.presenter.setUpShop.openShopOrderCreate;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.setUpShop.OpenShopOrderCreateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OpenShopOrderCreateImple extends BasePresenterImpl implements OpenShopOrderCreatePresenter {
    private Context context;
    private OpenShopOrderCreateListener openShopOrderCreateListener;

    public OpenShopOrderCreateImple(Context context,OpenShopOrderCreateListener openShopOrderCreateListener) {
        this.context=context;
        this.openShopOrderCreateListener=openShopOrderCreateListener;
    }
    @Override
    public void openShopOrderCreate(Map<String, Object> stringStringMap) {
        // The result is unused, so signing acts on the map only. It has to happen before the map
        // reaches the service call.
        HttpUtils.signForObject(stringStringMap);
        openShopOrderCreateListener.onRequestStart();
        // subscribeOn puts the network call on an IO thread. observeOn moves every observer
        // callback to the main thread so the listener can update the view.
        addSubscription(ApiManager.getInstence().getStoreApiService().openShopOrderCreate(stringStringMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<OpenShopOrderCreateModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                openShopOrderCreateListener.onRequestFinish();
                // ExceptionHandle converts the throwable into a message, so the listener receives
                // text rather than the exception.
                openShopOrderCreateListener.showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(OpenShopOrderCreateModel openShopOrderCreateModel) {
                openShopOrderCreateListener.onRequestFinish();
                openShopOrderCreateListener.getData(openShopOrderCreateModel);
            }
        }));
    }
}
