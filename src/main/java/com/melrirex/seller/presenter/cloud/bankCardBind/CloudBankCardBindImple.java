/*
 * Sends the cloud account bank card bind request and passes the result to a listener. The map is
 * passed to HttpUtils.signForObject, onRequestStart fires, and the bind call is then subscribed.
 * On the main thread the listener first gets onRequestFinish, then getData with the reply model or
 * showError with a message.
 */
package com.melrirex.seller.presenter.cloud.bankCardBind;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.cloud.CloudBankCardBindModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 绑定银行卡
 */
public class CloudBankCardBindImple extends BasePresenterImpl implements CloudBankCardBindPresenter {

    private Context context;
    private CloudBankCardBindListener cloudBankCardBindListener;
    public CloudBankCardBindImple(Context context, CloudBankCardBindListener cloudBankCardBindListener) {
        super();
        this.context = context;
        this.cloudBankCardBindListener = cloudBankCardBindListener;
    }

    @Override
    public void cloudBankCardBind(Map<String, Object> map) {
        // Must run before the call is built, because the service receives this same map object.
        HttpUtils.signForObject(map);
        cloudBankCardBindListener.onRequestStart();
        // Each call adds its own subscription, so two calls give two start and two finish
        // callbacks.
        addSubscription(ApiManager.getInstence().getCloudAccountApiService().cloudBankCardBind(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CloudBankCardBindModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        cloudBankCardBindListener.onRequestFinish();
                        // ExceptionHandle turns the throwable into message text, so the listener
                        // shows a string and never sees the raw exception.
                        cloudBankCardBindListener.showError(ExceptionHandle.handleException(throwable).message);
                    }

                    @Override
                    public void onNext(CloudBankCardBindModel cloudBankCardBindModel) {
                        cloudBankCardBindListener.onRequestFinish();
                        cloudBankCardBindListener.getData(cloudBankCardBindModel);
                    }
                }));
    }

}
