/*
 * Sends the cloud account bank card apply request and reports the result to a listener. The
 * parameter map goes to HttpUtils.signForObject, the listener gets onRequestStart, and then the
 * API call is subscribed. Replies arrive on the main thread and bring onRequestFinish, followed by
 * either getData or showError.
 */
package com.melrirex.seller.presenter.cloud.bankCardApply;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.cloud.CloudBankCardApplyModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 银行卡申请
 */
public class CloudBankCardApplyImple extends BasePresenterImpl implements CloudBankCardApplyPresenter {

    private Context context;
    /**
     * Receives every callback; if it is null, onRequestStart throws a NullPointerException before
     * any request is made.
     */
    private CloudBankCardApplyListener cloudBankCardApplyListener;
    public CloudBankCardApplyImple(Context context, CloudBankCardApplyListener cloudBankCardApplyListener) {
        super();
        this.context = context;
        this.cloudBankCardApplyListener = cloudBankCardApplyListener;
    }

    @Override
    public void cloudBankCardApply(Map<String, Object> map) {
        // Acts on the same map that is then sent, so any change it makes goes out with the
        // request.
        HttpUtils.signForObject(map);
        cloudBankCardApplyListener.onRequestStart();
        // The request runs on the IO scheduler and the callbacks run on the Android main thread,
        // so the listener may update views.
        addSubscription(ApiManager.getInstence().getCloudAccountApiService().cloudBankCardApply(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CloudBankCardApplyModel>() {
                    // Left empty because onNext and onError already end the loading state.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        cloudBankCardApplyListener.onRequestFinish();
                        cloudBankCardApplyListener.showError(ExceptionHandle.handleException(throwable).message);
                    }

                    @Override
                    public void onNext(CloudBankCardApplyModel cloudBankCardApplyModel) {
                        cloudBankCardApplyListener.onRequestFinish();
                        cloudBankCardApplyListener.getData(cloudBankCardApplyModel);
                    }
                }));
    }


}
