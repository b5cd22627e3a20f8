/*
 * Loads one page of pickup points for a shop and forwards the result to a
 * PickUpAddressPageListener. The page number, page size and shop id pass unchanged to the platform
 * API. The request runs on an IO thread and its callbacks run on the main thread, where the
 * listener's loading state is closed before the data or an error message is handed over.
 */
package com.melrirex.seller.presenter.decorate.pickup.page;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.decorate.PickUpAddressPageModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>
 * 自提点列表
 */

public class PickUpAddressPageImple extends BasePresenterImpl implements PickUpAddressPagePresenter {

    private Context context;
    private PickUpAddressPageListener listener;

    public PickUpAddressPageImple(Context context, PickUpAddressPageListener pickUpAddressPageListener) {
        this.context = context;
        this.listener = pickUpAddressPageListener;
    }

    @Override
    public void pickUpAddressPage(Integer page, Integer pageSize, String shopId) {
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().pickUpAddressPage(page, pageSize, shopId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PickUpAddressPageModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Finish comes before showError so the loading state is cleared even when the
                // request fails.
                listener.onRequestFinish();
                listener.showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(PickUpAddressPageModel model) {
                listener.onRequestFinish();
                listener.getData(model);
            }
        }));
    }
}
