/*
 * Loads message details from the platform API service for a parameter map and reports them to a
 * MsgDetailsListener. The map is signed by HttpUtils.signForObject before onRequestStart fires and
 * the request is sent. Network work runs on the IO scheduler, and callbacks come back on the
 * Android main thread. The subscription is passed to addSubscription from BasePresenterImpl.
 */
package com.melrirex.seller.presenter.msg.details;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.msg.MsgDetailsModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MsgDetailsImple extends BasePresenterImpl implements MsgDetailsPresenter {
    private Context context;
    private MsgDetailsListener msgDetailsListener;

    public MsgDetailsImple(Context context, MsgDetailsListener msgDetailsListener) {
        this.context = context;
        this.msgDetailsListener = msgDetailsListener;
    }

    /**
     * Static accessor the anonymous observer uses to read the listener of the enclosing
     * MsgDetailsImple.
     */
    public static MsgDetailsListener getMsgDetailsListener(MsgDetailsImple msgDetailsImple) {
        return msgDetailsImple.msgDetailsListener;
    }

    @Override
    public void msgDetails(Map<String, Object> parameters) {
        // Order matters: signing happens before the map is handed to msgDetails, so the request
        // carries the map exactly as signForObject leaves it.
        HttpUtils.signForObject(parameters);
        msgDetailsListener.onRequestStart();
        Subscription subscription = ApiManager.getInstence().getPlatformApiService()
                .msgDetails(parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgDetailsModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getMsgDetailsListener(MsgDetailsImple.this).onRequestFinish();
                        getMsgDetailsListener(MsgDetailsImple.this).showError(ExceptionHandle
                                .handleException(e).message);
                    }

                    @Override
                    public void onNext(MsgDetailsModel httpResult) {
                        // onRequestFinish comes before getData, so the view leaves its loading
                        // state before it handles the details.
                        getMsgDetailsListener(MsgDetailsImple.this).onRequestFinish();
                        getMsgDetailsListener(MsgDetailsImple.this).getData(httpResult);
                    }
                });
        addSubscription(subscription);
    }
}
