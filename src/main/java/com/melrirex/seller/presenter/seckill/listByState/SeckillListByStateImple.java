/*
 * Loads a shop's seckill entries for a single state value and reports them to a
 * SeckillListByStateListener. seckillListByState signals onRequestStart, sends shopId and state to
 * the platform marketing API service, and registers the subscription with addSubscription from
 * BasePresenterImpl. The request is subscribed on RxJava's I/O scheduler, and listener callbacks
 * arrive on the Android main thread. Every result or error triggers onRequestFinish first, then
 * getData or showError.
 */
package com.melrirex.seller.presenter.seckill.listByState;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.seckill.SeckillListByStateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fetches seckill entries for a state value and shopId, and reports them through the listener.
 */
public class SeckillListByStateImple extends BasePresenterImpl implements SeckillListByStatePresenter {
    private Context context;
    private SeckillListByStateListener seckillListByStateListener;

    public SeckillListByStateImple(Context context, SeckillListByStateListener seckillListByStateListener) {
        this.context = context;
        this.seckillListByStateListener = seckillListByStateListener;
    }

    @Override
    public void seckillListByState(String shopId, Integer state) {
        seckillListByStateListener.onRequestStart();
        // state is a boxed Integer handed unchanged to the API service, so a null state is not
        // checked here.
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().seckillListByState(shopId, state)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SeckillListByStateModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        seckillListByStateListener.onRequestFinish();
                        // Only the message field produced by ExceptionHandle.handleException is
                        // passed to showError.
                        seckillListByStateListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(SeckillListByStateModel seckillListByStateModel) {
                        seckillListByStateListener.onRequestFinish();
                        seckillListByStateListener.getData(seckillListByStateModel);
                    }
                }));
    }
}
