/*
 * Sends the cloud account service's cloudSendMessage request and reports to a
 * CloudSendMessageListener. cloudSendMessage processes the caller's map with
 * HttpUtils.signForObject, announces onRequestStart, and subscribes to the service call. Results
 * come back on the Android main thread. Success calls onRequestFinish then getData with the
 * CloudSendMessageModel, and failure calls onRequestFinish then showError with the text
 * ExceptionHandle derives from the throwable.
 */
package com.melrirex.seller.presenter.cloud.sendMessage;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.cloud.CloudSendMessageModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 云账户发送消息
 */
public class CloudSendMessageImple extends BasePresenterImpl implements CloudSendMessagePresenter {
    private Context context;
    private CloudSendMessageListener cloudSendMessageListener;

    public CloudSendMessageImple(Context context, CloudSendMessageListener cloudSendMessageListener){
        this.context = context;
        this.cloudSendMessageListener = cloudSendMessageListener;
    }

    @Override
    public void cloudSendMessage(Map<String, Object> params){
        HttpUtils.signForObject(params);
        cloudSendMessageListener.onRequestStart();
        // subscribeOn(Schedulers.io()) keeps the network call off the main thread, and
        // observeOn(AndroidSchedulers.mainThread()) brings the callbacks below back onto it, so
        // the listener may update views directly.
        addSubscription(ApiManager.getInstence().getCloudAccountApiService().cloudSendMessage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CloudSendMessageModel>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        cloudSendMessageListener.onRequestFinish();
                        // ExceptionHandle.handleException turns the raw throwable into an object
                        // whose message field is what the listener displays.
                        cloudSendMessageListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(CloudSendMessageModel model) {
                        cloudSendMessageListener.onRequestFinish();
                        cloudSendMessageListener.getData(model);
                    }
                }));
    }
}
