/*
 * Fetches the distribution goods list with one request per call and reports progress and result to
 * a DisGoodsListListener. The params are signed, the listener is told the request has started, and
 * disGoodsList runs on an IO thread with callbacks delivered on the Android main thread. A
 * received model ends with onRequestFinish then getData, and an error ends with onRequestFinish
 * then showError.
 */
package com.melrirex.seller.presenter.distribution.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.distribution.DisGoodsListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DisGoodsListImple extends BasePresenterImpl implements DisGoodsListPresenter {
    private Context context;
    private DisGoodsListListener listener;

    public DisGoodsListImple(Context context, DisGoodsListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void disGoodsList(Map<String, Object> params) {
        // Signing runs first, so disGoodsList is given the map only after HttpUtils has handled
        // it.
        HttpUtils.signForObject(params);
        listener.onRequestStart();
        Subscription s = ApiManager.getInstence().getPlatformGoodsApiService().disGoodsList(params)
                //指定Subscribe在IO线程中执行
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DisGoodsListModel>() {
                    // This does nothing, so the listener hears only from onNext and onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        // ExceptionHandle turns the throwable into a display message for
                        // showError.
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(DisGoodsListModel disGoodsListModel) {
                        listener.onRequestFinish();
                        listener.getData(disGoodsListModel);
                    }
                });
        // This registers the running request with BasePresenterImpl, so the base class holds the
        // subscription.
        addSubscription(s);
    }
}
