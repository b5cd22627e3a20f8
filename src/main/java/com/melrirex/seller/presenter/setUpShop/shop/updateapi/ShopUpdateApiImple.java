/*
 * Sends a ShopUpdateApiVo through the platform API service, where the other shop presenters here
 * use the store API service. The ShopUpdateApiModel result goes to a ShopUpdateApiListener.
 * shopUpdateApi calls onRequestStart, then subscribes through addSubscription. The request runs on
 * an IO thread and the callbacks return on the Android main thread.
 */
package com.melrirex.seller.presenter.setUpShop.shop.updateapi;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.setUpShop.ShopUpdateApiModel;
import com.melrirex.seller.model.setUpShop.ShopUpdateApiVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShopUpdateApiImple extends BasePresenterImpl implements ShopUpdateApiPresenter {
    private Context context;
    private ShopUpdateApiListener listener;

    public ShopUpdateApiImple(Context context, ShopUpdateApiListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void shopUpdateApi(ShopUpdateApiVo vo) {
        listener.onRequestStart();

        addSubscription(ApiManager.getInstence().getPlatformApiService().shopUpdateApi(vo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ShopUpdateApiModel>() {
            @Override
            public void onCompleted() {

            }

            // In both handlers onRequestFinish is called before showError or getData. onCompleted
            // adds no step.
            @Override
            public void onError(Throwable e) {
                listener.onRequestFinish();
                listener.showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(ShopUpdateApiModel model) {
                listener.onRequestFinish();
                listener.getData(model);
            }
        }));
    }
}
