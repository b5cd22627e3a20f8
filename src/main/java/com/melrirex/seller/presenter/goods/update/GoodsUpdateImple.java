/*
 * Sends a goods update, built from a GoodsCreateVo, through the platform goods API service and
 * reports to a GoodsUpdateListener. The listener gets onRequestStart at once, then onRequestFinish
 * followed by getData or showError. Unlike the map-based requests here, the value object is passed
 * as is, with no HttpUtils call.
 */
package com.melrirex.seller.presenter.goods.update;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.GoodsCreateVo;
import com.melrirex.seller.model.goods.GoodsUpdateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsUpdateImple extends BasePresenterImpl implements GoodsUpdatePresenter {

    private Context context;
    private GoodsUpdateListener goodsUpdateListener;

    public GoodsUpdateImple(Context context, GoodsUpdateListener goodsUpdateListener) {
        this.context = context;
        this.goodsUpdateListener = goodsUpdateListener;
    }

    @Override
    public void goodsUpdate(GoodsCreateVo vo) {
        goodsUpdateListener.onRequestStart();
        // The request runs on the io scheduler and its callbacks on the Android main thread, so
        // the listener may touch views. The subscription is handed to addSubscription in the base
        // class.
        addSubscription(
                ApiManager.getInstence().getPlatformGoodsApiService().goodsUpdate(vo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<GoodsUpdateModel>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Loading ends before showError shows the text that
                                // ExceptionHandle derives from the Throwable.
                                goodsUpdateListener.onRequestFinish();
                                ExceptionHandle.ResponeThrowable responeThrowable = ExceptionHandle.handleException(e);
                                goodsUpdateListener.showError(responeThrowable.message);
                            }

                            @Override
                            public void onNext(GoodsUpdateModel response) {
                                // Finish is signalled here and in onError only.
                                goodsUpdateListener.onRequestFinish();
                                goodsUpdateListener.getData(response);
                            }
                        })
        );
    }
}
