/*
 * Fetches a message list from the platform API service and reports it to a MsgListListener.
 * msgList takes two maps, headMap and parameters, and passes both unchanged to the service call.
 * Unlike the delete and details presenters, it has no HttpUtils signing step. The call runs on the
 * IO scheduler, its callbacks arrive on the Android main thread, and the Subscription is handed to
 * addSubscription.
 */
package com.melrirex.seller.presenter.msg.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.msg.MsgListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MsgListImple extends BasePresenterImpl implements MsgListPresenter {
    private Context context;
    private MsgListListener msgListListener;

    public MsgListImple(Context context, MsgListListener msgListListener) {
        this.context = context;
        this.msgListListener = msgListListener;
    }

    public static MsgListListener getMsgListListener(MsgListImple msgListImple) {
        return msgListImple.msgListListener;
    }

    @Override
    public void msgList(Map<String, Object> headMap, Map<String, Object> parameters) {
        // Called on the caller's thread before subscribing, so the listener must be set;
        // onRequestFinish later runs on the main thread from either onNext or onError.
        msgListListener.onRequestStart();
        Subscription subscription = ApiManager.getInstence().getPlatformApiService()
                .msgList(headMap, parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MsgListModel>() {
                    // Nothing happens on completion; each emitted MsgListModel is already
                    // delivered in onNext.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getMsgListListener(MsgListImple.this).onRequestFinish();
                        getMsgListListener(MsgListImple.this).showError(ExceptionHandle
                                .handleException(e).message);
                    }

                    @Override
                    public void onNext(MsgListModel httpResult) {
                        getMsgListListener(MsgListImple.this).onRequestFinish();
                        getMsgListListener(MsgListImple.this).getData(httpResult);
                    }
                });
        addSubscription(subscription);
    }
}
