/*
 * Loads the physical shop list from the platform API service and forwards it to a
 * PhysicalShopListListener. physicalShopList passes two separate maps, params and page, straight
 * to the service without signing them. The listener hears onRequestStart before the subscription.
 * On the Android main thread, it then receives onRequestFinish followed by either the list model
 * or an error message.
 */
package com.melrirex.seller.presenter.shop.physicalShopList;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.shop.PhysicalShopListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhysicalShopListImple extends BasePresenterImpl implements PhysicalShopListPresenter {
    private PhysicalShopListListener physicalShopListListener;
    private Context context;

    public PhysicalShopListImple(Context context, PhysicalShopListListener physicalShopListListener) {
        this.context = context;
        this.physicalShopListListener = physicalShopListListener;
    }

    @Override
    public void physicalShopList(Map<String, Object> params, Map<String, Object> page) {
        physicalShopListListener.onRequestStart();
        // Both maps are handed over unchanged. Any paging values in page must therefore be set by
        // the caller before each call.
        addSubscription(ApiManager.getInstence().getPlatformApiService()
                .physicalShopList(params, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PhysicalShopListModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        physicalShopListListener.onRequestFinish();
                        // Failures are reported only through the message text from
                        // ExceptionHandle.handleException, after onRequestFinish.
                        physicalShopListListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(PhysicalShopListModel result) {
                        physicalShopListListener.onRequestFinish();
                        physicalShopListListener.getData(result);
                    }
                }));
    }
}
