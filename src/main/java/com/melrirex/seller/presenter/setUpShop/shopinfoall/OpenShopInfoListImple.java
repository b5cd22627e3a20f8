/*
 * Loads the open shop info list for a shop id from the store API and relays it to an
 * OpenShopInfoListListener. openShopInfoList signals the request start and runs the call on an IO
 * thread. Results are delivered on the Android main thread, and the subscription is registered
 * through the base class's addSubscription. Unlike the map-based presenters here, the id is passed
 * straight through with no signing step.
 */
package com.melrirex.seller.presenter.setUpShop.shopinfoall;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.setUpShop.OpenShopInfoListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OpenShopInfoListImple extends BasePresenterImpl implements OpenShopInfoListPresenter {

    private Context context;
    private OpenShopInfoListListener listener;

    public OpenShopInfoListImple(Context context, OpenShopInfoListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void openShopInfoList(String shopId) {

        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService().openShopInfoList(shopId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<OpenShopInfoListModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The finish callback precedes the error message, the same order used in onNext.
                listener.onRequestFinish();
                listener.showError(ExceptionHandle.handleException(e).message);
            }
            @Override
            public void onNext(OpenShopInfoListModel model) {
                listener.onRequestFinish();
                listener.getData(model);
            }
        }));
    }
}
