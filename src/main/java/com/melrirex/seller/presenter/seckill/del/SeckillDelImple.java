/*
 * Deletes a seckill by id and reports the result to a SeckillDelListener. seckillDel calls
 * onRequestStart synchronously, then subscribes to the marketing service's delete call with the
 * network work on the IO scheduler and the callbacks on the main thread. The subscription is
 * handed to addSubscription from BasePresenterImpl.
 */
package com.melrirex.seller.presenter.seckill.del;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.seckill.SeckillDelModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SeckillDelImple extends BasePresenterImpl implements SeckillDelPresenter {

    private Context context;
    private SeckillDelListener seckillDelListener;

    public SeckillDelImple(Context context, SeckillDelListener seckillDelListener) {
        this.context = context;
        this.seckillDelListener = seckillDelListener;
    }

    @Override
    public void seckillDel(String seckillId) {
        // Fires before the subscription exists, so the view can enter its busy state even if the
        // call fails at once.
        seckillDelListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().seckillDel(seckillId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SeckillDelModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        seckillDelListener.onRequestFinish();
                        seckillDelListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(SeckillDelModel seckillDelModel) {
                        seckillDelListener.onRequestFinish();
                        seckillDelListener.getData(seckillDelModel);
                    }
                }));
    }

}
