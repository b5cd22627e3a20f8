/*
 * Sends a seckill state change, described by a parameter map, to the platform marketing API
 * service and reports to a SeckillChangeStateListener. seckillChangeState applies
 * HttpUtils.signForObject to the map and calls onRequestStart. It then subscribes with the request
 * on the io scheduler and callbacks on the main thread. On success the listener gets
 * onRequestFinish, then getData with the model; on failure it gets onRequestFinish, then showError
 * with the ExceptionHandle message. The Subscription is passed to addSubscription from
 * BasePresenterImpl.
 */
package com.melrirex.seller.presenter.seckill.changeState;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.seckill.SeckillChangeStateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SeckillChangeStateImple extends BasePresenterImpl implements SeckillChangeStatePresenter {
    private Context context;
    private SeckillChangeStateListener seckillChangeStateListener;

    public SeckillChangeStateImple(Context context, SeckillChangeStateListener seckillChangeStateListener){
        this.context = context;
        this.seckillChangeStateListener = seckillChangeStateListener;
    }

    @Override
    public void seckillChangeState(Map<String, Object> map) {
        HttpUtils.signForObject(map);
        seckillChangeStateListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().seckillChangeState(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SeckillChangeStateModel>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        seckillChangeStateListener.onRequestFinish();
                        seckillChangeStateListener.showError(ExceptionHandle.handleException(e).message);
                    }
                    @Override
                    public void onNext(SeckillChangeStateModel seckillChangeStateModel) {
                        // Finish is reported before the data, so the view ends loading before it
                        // reacts to the new state.
                        seckillChangeStateListener.onRequestFinish();
                        seckillChangeStateListener.getData(seckillChangeStateModel);
                    }
                }));
    }
}
