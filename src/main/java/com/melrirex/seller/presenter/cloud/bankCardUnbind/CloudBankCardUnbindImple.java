/*
 * Sends the cloud account bank card unbind request and reports the outcome to a listener. The map
 * goes through HttpUtils.signForObject, the listener gets onRequestStart, and the unbind call is
 * subscribed. Callbacks run on the main thread, where onRequestFinish is followed by getData with
 * the reply or showError with a message from ExceptionHandle.
 */
package com.melrirex.seller.presenter.cloud.bankCardUnbind;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.cloud.CloudBankCardUnbindModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 解绑银行卡
 */
public class CloudBankCardUnbindImple extends BasePresenterImpl implements CloudBankCardUnbindPresenter {

    private Context context;
    private CloudBankCardUnbindListener cloudBankCardUnbindListener;
    public CloudBankCardUnbindImple(Context context, CloudBankCardUnbindListener cloudBankCardUnbindListener) {
        super();
        this.context = context;
        this.cloudBankCardUnbindListener = cloudBankCardUnbindListener;
    }

    @Override
    public void cloudBankCardUnbind(Map<String, Object> map) {
        // Handles the map before it is sent, so any change it makes is part of the unbind request.
        HttpUtils.signForObject(map);
        cloudBankCardUnbindListener.onRequestStart();
        // The IO scheduler carries the network work, and the main thread receives the results for
        // the listener.
        addSubscription(ApiManager.getInstence().getCloudAccountApiService().cloudBankCardUnbind(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CloudBankCardUnbindModel>() {
                    // Does nothing; onNext and onError already call onRequestFinish, so completion
                    // adds no second finish callback.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        cloudBankCardUnbindListener.onRequestFinish();
                        cloudBankCardUnbindListener.showError(ExceptionHandle.handleException(throwable).message);
                    }

                    @Override
                    public void onNext(CloudBankCardUnbindModel cloudBankCardUnbindModel) {
                        // Finish comes before getData so loading ends before the reply is shown.
                        cloudBankCardUnbindListener.onRequestFinish();
                        cloudBankCardUnbindListener.getData(cloudBankCardUnbindModel);
                    }
                }));
    }

}
