/*
 * Loads seckill details for a seckill id and a second id, and hands the SeckillDetailsModel to a
 * SeckillDetailsListener. The request is subscribed on the IO scheduler and observed on the main
 * thread, and the subscription is passed to addSubscription from BasePresenterImpl. Each outcome
 * first calls onRequestFinish, then either getData or showError with the message that
 * ExceptionHandle derives from the throwable.
 */
package com.melrirex.seller.presenter.seckill.details;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.seckill.SeckillDetailsModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SeckillDetailsImple extends BasePresenterImpl implements SeckillDetailsPresenter {

    private Context context;
    /**
     * Listener for the start, finish, error and data callbacks of each details request.
     */
    private SeckillDetailsListener seckillDetailsListener;

    public SeckillDetailsImple(Context context, SeckillDetailsListener seckillDetailsListener) {
        this.context = context;
        this.seckillDetailsListener = seckillDetailsListener;
    }

    @Override
    public void seckillDetails(String seckillId, String sessionId) {
        seckillDetailsListener.onRequestStart();
        // sessionId is forwarded exactly as received, as the service's second argument.
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().seckillDetails(seckillId, sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SeckillDetailsModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        seckillDetailsListener.onRequestFinish();
                        seckillDetailsListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(SeckillDetailsModel seckillDetailsModel) {
                        seckillDetailsListener.onRequestFinish();
                        seckillDetailsListener.getData(seckillDetailsModel);
                    }
                }));
    }

}
