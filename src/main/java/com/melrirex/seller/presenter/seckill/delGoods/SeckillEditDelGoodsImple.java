/*
 * Asks the platform marketing service to drop goods from a seckill and routes the reply to a
 * SeckillEditDelGoodsListener. The two id strings go to the service unchanged and in the same
 * order, with no signing step, unlike the map-based create and edit presenters. The network work
 * runs on the IO scheduler, and the listener's finish, error and data callbacks arrive on the main
 * thread.
 */
package com.melrirex.seller.presenter.seckill.delGoods;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.seckill.SeckillEditDelGoodsModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Removes goods from a seckill.
 */
public class SeckillEditDelGoodsImple extends BasePresenterImpl implements SeckillEditDelGoodsPresenter {

    private Context context;
    /**
     * Gets onRequestStart for each call, then onRequestFinish followed by getData or showError.
     */
    private SeckillEditDelGoodsListener seckillEditDelGoodsListener;

    public SeckillEditDelGoodsImple(Context context, SeckillEditDelGoodsListener seckillEditDelGoodsListener) {
        this.context = context;
        this.seckillEditDelGoodsListener = seckillEditDelGoodsListener;
    }

    @Override
    public void seckillEditDelGoods(String seckillId,String goodsId) {
        seckillEditDelGoodsListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().seckillEditDelGoods(seckillId,goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SeckillEditDelGoodsModel>() {
                    // Completion needs no handling because onNext or onError has already ended the
                    // busy state.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        seckillEditDelGoodsListener.onRequestFinish();
                        seckillEditDelGoodsListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(SeckillEditDelGoodsModel seckillEditDelGoodsModel) {
                        seckillEditDelGoodsListener.onRequestFinish();
                        seckillEditDelGoodsListener.getData(seckillEditDelGoodsModel);
                    }
                }));
    }


}
