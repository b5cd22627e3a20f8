/*
 * Deletes one goods item by its id through the platform API and reports the result to a
 * GoodsDeleteListener. goodsDelete calls onRequestStart, then subscribes to the delete call, which
 * runs on an IO thread and delivers its results on the Android main thread. The subscription is
 * registered through addSubscription from BasePresenterImpl.
 */
package com.melrirex.seller.presenter.goods.delete;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.GoodsDeleteModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能模块：单条商品删除
 */
public class GoodsDeleteImple extends BasePresenterImpl implements GoodsDeletePresenter {

    private Context context;
    private GoodsDeleteListener goodsDeleteListener;

    public GoodsDeleteImple(Context context, GoodsDeleteListener goodsDeleteListener) {
        this.context = context;
        this.goodsDeleteListener = goodsDeleteListener;
    }

    @Override
    public void goodsDelete(String goodsId) {
        goodsDeleteListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().goodsDelete(goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsDeleteModel>() {
                    // Completion adds nothing; onRequestFinish is called only from onNext and
                    // onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Finish is reported before the error message, in the same order as the
                        // success path; ExceptionHandle supplies the message text from the
                        // throwable.
                        goodsDeleteListener.onRequestFinish();
                        goodsDeleteListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(GoodsDeleteModel model) {
                        goodsDeleteListener.onRequestFinish();
                        goodsDeleteListener.getData(model);
                    }
                }));
    }
}
