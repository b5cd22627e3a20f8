/*
 * Fetches pay order details from the store API service using a single String argument and reports
 * to a listener. The String is passed as is, with no map and no signing step. onRequestStart fires
 * first, the call runs on an IO thread, and the main thread receives onRequestFinish followed by
 * getData or showError.
 */
package com.melrirex.seller.presenter.setUpShop.openShopPayOrderDetails;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.setUpShop.OpenShopPayOrderDetailsModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OpenShopPayOrderDetailsImple extends BasePresenterImpl implements OpenShopPayOrderDetailsPresenter {
    private Context context;
    private OpenShopPayOrderDetailsListener openShopPayOrderDetailsListener;

    public OpenShopPayOrderDetailsImple(Context context,OpenShopPayOrderDetailsListener openShopPayOrderDetailsListener) {
        this.context=context;
        this.openShopPayOrderDetailsListener=openShopPayOrderDetailsListener;
    }
    @Override
    public void openShopPayOrderDetails(String stringStringMap) {
        // Called synchronously on the caller's thread, before any network work begins.
        openShopPayOrderDetailsListener.onRequestStart();
        // observeOn keeps all listener calls on the main thread, while the request itself runs on
        // an IO scheduler.
        addSubscription(ApiManager.getInstence().getStoreApiService().openShopPayOrderDetails(stringStringMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<OpenShopPayOrderDetailsModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                openShopPayOrderDetailsListener.onRequestFinish();
                openShopPayOrderDetailsListener.showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(OpenShopPayOrderDetailsModel openShopPayOrderDetailsModel) {
                // The request is marked finished before the details model is handed over.
                openShopPayOrderDetailsListener.onRequestFinish();
                openShopPayOrderDetailsListener.getData(openShopPayOrderDetailsModel);
            }
        }));
    }
}
