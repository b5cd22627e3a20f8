/*
 * Fetches the details of one seckill activity by id from the platform marketing API service and
 * reports the result to a SeckillActivityDetailsListener. The id goes to the service as a plain
 * string, with no signing step. onRequestStart fires synchronously before subscribing. The network
 * call runs on the io scheduler and callbacks arrive on the main thread. Both outcomes call
 * onRequestFinish before delivering either an error message or the model.
 */
package com.melrirex.seller.presenter.seckill.activityDetails;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.seckill.SeckillActivityDetailsModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SeckillActivityDetailsImple extends BasePresenterImpl implements SeckillActivityDetailsPresenter {
    private Context context;
    private SeckillActivityDetailsListener seckillActivityDetailsListener;

    public SeckillActivityDetailsImple(Context context, SeckillActivityDetailsListener seckillActivityDetailsListener){
        this.context = context;
        this.seckillActivityDetailsListener = seckillActivityDetailsListener;
    }

    @Override
    public void seckillActivityDetails(String activityId) {
        // Called before the subscription exists, so start reaches the listener before any finish
        // callback.
        seckillActivityDetailsListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().seckillActivityDetails(activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SeckillActivityDetailsModel>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        seckillActivityDetailsListener.onRequestFinish();
                        // ExceptionHandle turns the Throwable into an object whose message is what
                        // the listener shows.
                        seckillActivityDetailsListener.showError(ExceptionHandle.handleException(e).message);
                    }
                    @Override
                    public void onNext(SeckillActivityDetailsModel seckillActivityDetailsModel) {
                        seckillActivityDetailsListener.onRequestFinish();
                        seckillActivityDetailsListener.getData(seckillActivityDetailsModel);
                    }
                }));
    }
}
