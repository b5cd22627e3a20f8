/*
 * Creates a pay order for the shop through the store API service and reports to a listener.
 * openShopPayOrderCreate calls onRequestStart and runs the call on an IO thread. Callbacks are
 * delivered on the Android main thread, where onRequestFinish precedes getData or showError.
 */
package com.melrirex.seller.presenter.setUpShop.openShopPayOrderCreate;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.setUpShop.OpenShopPayOrderCreateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OpenShopPayOrderCreateImple extends BasePresenterImpl implements OpenShopPayOrderCreatePresenter {
    private Context context;
    private OpenShopPayOrderCreateListener openShopPayOrderCreateListener;

    public OpenShopPayOrderCreateImple(Context context,OpenShopPayOrderCreateListener openShopPayOrderCreateListener) {
        this.context=context;
        this.openShopPayOrderCreateListener=openShopPayOrderCreateListener;
    }
    @Override
    public void openShopPayOrderCreate(Map<String, Object> stringStringMap) {
        // The map goes to the service call exactly as received. Unlike the two order and info
        // builders, this method does not call HttpUtils.signForObject on it.
        openShopPayOrderCreateListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService().openShopPayOrderCreate(stringStringMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<OpenShopPayOrderCreateModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The finish call comes first on both paths, so every onRequestStart gets a
                // matching onRequestFinish.
                openShopPayOrderCreateListener.onRequestFinish();
                openShopPayOrderCreateListener.showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(OpenShopPayOrderCreateModel openShopPayOrderCreateModel) {
                // Data is delivered only after the request is marked finished.
                openShopPayOrderCreateListener.onRequestFinish();
                openShopPayOrderCreateListener.getData(openShopPayOrderCreateModel);
            }
        }));
    }
}
