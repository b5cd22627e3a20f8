/*
 * Loads the expire list of a shop's seckill entries and delivers it to a
 * SeckillListExpireListener. seckillListExpire signals onRequestStart, builds the request through
 * the platform marketing API service, and registers the subscription via addSubscription from
 * BasePresenterImpl. The request is subscribed on RxJava's I/O scheduler, with callbacks on the
 * Android main thread. Each response or failure calls onRequestFinish before getData or showError.
 */
package com.melrirex.seller.presenter.seckill.listExpire;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.seckill.SeckillListExpireModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fetches the seckill expire list for shopId and reports it to the listener.
 */
public class SeckillListExpireImple extends BasePresenterImpl implements SeckillListExpirePresenter {
    private Context context;
    private SeckillListExpireListener seckillListExpireListener;

    public SeckillListExpireImple(Context context, SeckillListExpireListener seckillListExpireListener) {
        this.context = context;
        this.seckillListExpireListener = seckillListExpireListener;
    }

    @Override
    public void seckillListExpire(String shopId) {
        // Called before subscribing, so the listener sees start ahead of any finish callback.
        seckillListExpireListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().seckillListExpire(shopId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SeckillListExpireModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        seckillListExpireListener.onRequestFinish();
                        // The Throwable is reduced to the message field of the ExceptionHandle
                        // result.
                        seckillListExpireListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(SeckillListExpireModel seckillListExpireModel) {
                        // Finish comes before getData, the same order used on the error path.
                        seckillListExpireListener.onRequestFinish();
                        seckillListExpireListener.getData(seckillListExpireModel);
                    }
                }));
    }
}
