/*
 * Sends an add-stock request for a surprise goods item, built from a GoodsCreateVo, and reports
 * the outcome to a SurpriseGoodsAddStockListener. The call goes through ApiManager's platform
 * goods service. It runs on the io scheduler, and its callbacks arrive on the Android main thread.
 * The listener first gets onRequestStart. It then gets onRequestFinish, followed by either getData
 * with the response model or showError with a message built from the failure. The resulting
 * subscription is passed to addSubscription from BasePresenterImpl.
 */
package com.melrirex.seller.presenter.goods.surprise.addstock;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.GoodsCreateVo;
import com.melrirex.seller.model.goods.surprise.SurpriseGoodsAddStockModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 神秘惊喜商品 - 添加库存实现
 */

public class SurpriseGoodsAddStockImple extends BasePresenterImpl implements SurpriseGoodsAddStockPresenter{

    private Context context; //上下文
    /**
     * Every callback reads this through getListener, so a null listener throws
     * NullPointerException at onRequestStart, before any request is made.
     */
    private SurpriseGoodsAddStockListener listener; //监听

    public SurpriseGoodsAddStockImple(Context context, SurpriseGoodsAddStockListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 神秘惊喜商品 - 添加库存
     */
    @Override
    public void surpriseGoodsAddStock(GoodsCreateVo goodsCreateVo) {
        getListener(this).onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformGoodsApiService().surpriseGoodsAddStock(goodsCreateVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SurpriseGoodsAddStockModel>() {
                    // Nothing happens on completion, because onNext or onError has already sent
                    // onRequestFinish.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // onRequestFinish goes first on both paths, so each onRequestStart is
                        // matched by a finish whether the call succeeds or fails; ExceptionHandle
                        // turns the Throwable into the text shown.
                        getListener(SurpriseGoodsAddStockImple.this).onRequestFinish();
                        getListener(SurpriseGoodsAddStockImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(SurpriseGoodsAddStockModel addStockModel) {
                        getListener(SurpriseGoodsAddStockImple.this).onRequestFinish();
                        getListener(SurpriseGoodsAddStockImple.this).getData(addStockModel);
                    }
                }));
    }

    /**
     * This static accessor is how the anonymous Observer reaches the listener field of the
     * enclosing instance.
     */
    public static SurpriseGoodsAddStockListener getListener(SurpriseGoodsAddStockImple imple) {
        return imple.listener;
    }
}
