/*
 * Asks the cloud account API to send a text message and reports back through one
 * YstSendMessageListener. ystSendMessage signs the parameter map, signals onRequestStart, and
 * subscribes to the call on the IO scheduler with delivery on the Android main thread. When a
 * response arrives, the listener gets onRequestFinish and then getData. When the call fails, it
 * gets onRequestFinish and then showError with a message from ExceptionHandle.
 */
package com.melrirex.seller.presenter.yst.sendMessage;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.yst.YstSendMessageModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 云商通- 发送短信 实现类
 *
 */
public class YstSendMessageImple extends BasePresenterImpl implements YstSendMessagePresenter {

    private Context context;
    /**
     * Every callback from each send-message request is sent to this listener.
     */
    private YstSendMessageListener ystSendMessageListener;

    public YstSendMessageImple(Context context, YstSendMessageListener ystSendMessageListener) {
        this.context = context;
        this.ystSendMessageListener = ystSendMessageListener;
    }

    @Override
    public void ystSendMessage(Map<String, Object> map) {
        // This runs on the same map that the API call receives, so it has to come before the
        // request is built.
        HttpUtils.signForObject(map);
        ystSendMessageListener.onRequestStart();
        // addSubscription hands the subscription to the base presenter, which keeps it beyond this
        // method.
        addSubscription(ApiManager.getInstence().getCloudAccountApiService().ystSendMessage(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<YstSendMessageModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ystSendMessageListener.onRequestFinish();
                        ystSendMessageListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(YstSendMessageModel resultModel) {
                        ystSendMessageListener.onRequestFinish();
                        ystSendMessageListener.getData(resultModel);

                    }
                }));
    }
}
