/*
 * Loads every seckill entry of a shop and passes the result to a SeckillListAllListener.
 * seckillListAll signals onRequestStart, then subscribes to the platform marketing API call on
 * RxJava's I/O scheduler and registers that subscription through addSubscription from
 * BasePresenterImpl. The anonymous Observer turns each result into a pair of listener calls,
 * always onRequestFinish followed by either getData or showError.
 */
package com.melrirex.seller.presenter.seckill.listAll;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.seckill.SeckillListAllModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fetches the full seckill list for the given shopId and forwards the result to the listener.
 */
public class SeckillListAllImple extends BasePresenterImpl implements SeckillListAllPresenter {
    private Context context;
    private SeckillListAllListener seckillListAllListener;

    public SeckillListAllImple(Context context, SeckillListAllListener seckillListAllListener) {
        this.context = context;
        this.seckillListAllListener = seckillListAllListener;
    }

    @Override
    public void seckillListAll(String shopId) {
        // Invoked on the calling thread before the subscription exists, so start precedes finish.
        seckillListAllListener.onRequestStart();
        // shopId goes straight to the API, and results come back on the Android main thread.
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().seckillListAll(shopId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SeckillListAllModel>() {
                    // Nothing happens on completion, because the finish signal is tied to onNext
                    // or onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        seckillListAllListener.onRequestFinish();
                        // ExceptionHandle.handleException converts the Throwable, and only its
                        // message field is shown.
                        seckillListAllListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(SeckillListAllModel seckillListAllModel) {
                        seckillListAllListener.onRequestFinish();
                        seckillListAllListener.getData(seckillListAllModel);
                    }
                }));
    }
}
