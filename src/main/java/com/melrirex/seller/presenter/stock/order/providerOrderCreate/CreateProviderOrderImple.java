/*
 * Creates a provider order from a parameter map and reports the server's reply to a listener. The
 * map goes through HttpUtils.signForObject before anything else. The listener then gets
 * onRequestStart, and createProviderOrder on the platform stock API service runs on the io
 * scheduler, with results delivered on the Android main thread. In both outcomes onRequestFinish
 * comes first, then getData with the creation model or showError with the message from
 * ExceptionHandle. The subscription is registered through addSubscription.
 */
package com.melrirex.seller.presenter.stock.order.providerOrderCreate;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.CreateProviderOrderModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  供应商订单-创建
 */
public class CreateProviderOrderImple extends BasePresenterImpl implements CreateProviderOrderPresenter {

    private Context context;
    private CreateProviderOrderListener listener;

    public CreateProviderOrderImple(Context context, CreateProviderOrderListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Static accessor that the anonymous observer uses to reach the enclosing presenter's
     * listener.
     */
    public static CreateProviderOrderListener getListener(CreateProviderOrderImple imple) {
        return imple.listener;
    }

    @Override
    public void createProviderOrder(Map<String, Object> map) {
        // Signing runs before the request is built, so the service gets the map as it stands after
        // signing.
        HttpUtils.signForObject(map);
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformStockApiService().createProviderOrder(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CreateProviderOrderModel>() {
            // Left empty; results and failures are handled in onNext and onError.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                getListener(CreateProviderOrderImple.this).onRequestFinish();
                getListener(CreateProviderOrderImple.this).showError(ExceptionHandle.handleException(throwable).message);
            }

            @Override
            public void onNext(CreateProviderOrderModel stockCreateOrderModel) {
                // The same order holds on both paths: finish first, then the result or the error.
                getListener(CreateProviderOrderImple.this).onRequestFinish();
                getListener(CreateProviderOrderImple.this).getData(stockCreateOrderModel);
            }
        }));
    }
}
