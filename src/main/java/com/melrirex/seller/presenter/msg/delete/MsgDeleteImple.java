/*
 * Deletes messages through the platform API service using a parameter map and reports the outcome
 * to a MsgDeleteListener. msgDelete first hands the map to HttpUtils.signForObject, then signals
 * onRequestStart and sends that same map. The response is observed on the Android main thread,
 * where onRequestFinish comes before getData or showError. The Subscription is registered through
 * addSubscription.
 */
package com.melrirex.seller.presenter.msg.delete;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.msg.MsgDeleteModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MsgDeleteImple extends BasePresenterImpl implements MsgDeletePresenter {
    private Context context;
    private MsgDeleteListener msgDeleteListener;

    public MsgDeleteImple(Context context, MsgDeleteListener msgDeleteListener) {
        this.context = context;
        this.msgDeleteListener = msgDeleteListener;
    }

    public static MsgDeleteListener getMsgDeleteListener(MsgDeleteImple msgDeleteImple) {
        return msgDeleteImple.msgDeleteListener;
    }

    @Override
    public void msgDelete(Map<String, Object> parameters) {
        // Must run before the request is built: the same map object is sent afterwards, so
        // whatever signForObject adds or changes in it becomes part of the request. Callers should
        // finish filling the map before calling msgDelete.
        HttpUtils.signForObject(parameters);
        msgDeleteListener.onRequestStart();
        Subscription subscription = ApiManager.getInstence().getPlatformApiService()
                .msgDelete(parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgDeleteModel>() {
                    // Empty because onNext and onError already end the loading state.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getMsgDeleteListener(MsgDeleteImple.this).onRequestFinish();
                        getMsgDeleteListener(MsgDeleteImple.this).showError(ExceptionHandle
                                .handleException(e).message);
                    }

                    @Override
                    public void onNext(MsgDeleteModel httpResult) {
                        getMsgDeleteListener(MsgDeleteImple.this).onRequestFinish();
                        getMsgDeleteListener(MsgDeleteImple.this).getData(httpResult);
                    }
                });
        addSubscription(subscription);
    }
}
