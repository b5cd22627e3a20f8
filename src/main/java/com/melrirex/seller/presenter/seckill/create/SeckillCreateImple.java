/*
 * Sends a new-seckill request built from a caller-supplied parameter map and reports the outcome
 * to a SeckillCreateListener. seckillCreate passes the map through HttpUtils.signForObject,
 * signals onRequestStart, then subscribes to the platform marketing service call with the network
 * work on the IO scheduler. The response or error comes back on the main thread, where
 * onRequestFinish is called before getData or showError.
 */
package com.melrirex.seller.presenter.seckill.create;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.seckill.SeckillCreateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SeckillCreateImple extends BasePresenterImpl implements SeckillCreatePresenter {

    private Context context;
    /**
     * Target of every callback: onRequestStart runs on the caller's thread, and the finish, error
     * and data callbacks run on the main thread.
     */
    private SeckillCreateListener seckillCreateListener;

    public SeckillCreateImple(Context context, SeckillCreateListener seckillCreateListener) {
        this.context = context;
        this.seckillCreateListener = seckillCreateListener;
    }

    @Override
    public void seckillCreate(Map<String, Object> params) {
        // Runs on the same map instance that is then passed to the service, before any listener
        // callback fires.
        HttpUtils.signForObject(params);
        seckillCreateListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().seckillCreate(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SeckillCreateModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        seckillCreateListener.onRequestFinish();
                        seckillCreateListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(SeckillCreateModel seckillCreateModel) {
                        seckillCreateListener.onRequestFinish();
                        seckillCreateListener.getData(seckillCreateModel);
                    }
                }));
    }


}
