/*
 * Submits the seckillEditAddGoods request, given as a parameter map, to the platform marketing API
 * service and reports to a SeckillEditAddGoodsListener. The map goes through
 * HttpUtils.signForObject first. Then onRequestStart fires, and the call is subscribed on the io
 * scheduler with results observed on the main thread. onNext and onError each end the loading
 * state with onRequestFinish before passing on the model or an error message. The subscription is
 * registered through addSubscription on the base presenter.
 */
package com.melrirex.seller.presenter.seckill.addGoods;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.seckill.SeckillEditAddGoodsModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SeckillEditAddGoodsImple extends BasePresenterImpl implements SeckillEditAddGoodsPresenter {
    private Context context;
    private SeckillEditAddGoodsListener seckillEditAddGoodsListener;

    public SeckillEditAddGoodsImple(Context context, SeckillEditAddGoodsListener seckillEditAddGoodsListener){
        this.context = context;
        this.seckillEditAddGoodsListener = seckillEditAddGoodsListener;
    }

    @Override
    public void seckillEditAddGoods(Map<String, Object> map) {
        // Must come before the service call, which reads the map as it stands after this step.
        HttpUtils.signForObject(map);
        seckillEditAddGoodsListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().seckillEditAddGoods(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SeckillEditAddGoodsModel>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        seckillEditAddGoodsListener.onRequestFinish();
                        seckillEditAddGoodsListener.showError(ExceptionHandle.handleException(e).message);
                    }
                    @Override
                    public void onNext(SeckillEditAddGoodsModel seckillEditAddGoodsModel) {
                        seckillEditAddGoodsListener.onRequestFinish();
                        seckillEditAddGoodsListener.getData(seckillEditAddGoodsModel);
                    }
                }));
    }
}
