/*
 * Deletes one goods type by id through the platform API service and reports the outcome to a
 * GoodsTypeDeleteListener. The call runs on the IO scheduler and its callbacks run on the Android
 * main thread. On either path the listener gets onRequestFinish first, then getData with the
 * response model or showError with the ExceptionHandle message.
 */
package com.melrirex.seller.presenter.goods.typeDelete;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.GoodsTypeDeleteModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商品分类删除
 */
public class GoodsTypeDeleteImple extends BasePresenterImpl implements GoodsTypeDeletePresenter {
    public Context context;
    public GoodsTypeDeleteListener goodsTypeDeleteListener;

    public GoodsTypeDeleteImple(Context context, GoodsTypeDeleteListener goodsTypeDeleteListener) {
        this.context = context;
        this.goodsTypeDeleteListener = goodsTypeDeleteListener;
    }

    @Override
    public void goodsTypeDelete(Long typeId) {
        goodsTypeDeleteListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService()
                .goodsTypeDelete(typeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsTypeDeleteModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Finish precedes the error message so the view leaves its loading state
                        // before showing it.
                        goodsTypeDeleteListener.onRequestFinish();
                        goodsTypeDeleteListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(GoodsTypeDeleteModel goodsTypeDeleteModel) {
                        goodsTypeDeleteListener.onRequestFinish();
                        goodsTypeDeleteListener.getData(goodsTypeDeleteModel);
                    }
                }));
    }
}
