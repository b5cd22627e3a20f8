/*
 * Submits a GoodsVideoUpdateVo through the platform API service's goodsVideoUpdate call and
 * reports back through a GoodsVideoUpdateListener. The view is told that the request started.
 * Then, on the Android main thread, it is told that the request finished, followed by the returned
 * GoodsVideoUpdateModel or an error message.
 */
package com.melrirex.seller.presenter.goods.video.update;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.GoodsVideoUpdateModel;
import com.melrirex.seller.model.goods.GoodsVideoUpdateVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsVideoUpdateImple extends BasePresenterImpl implements GoodsVideoUpdatePresenter {
    private Context context;
    /**
     * Receives every progress, result and error callback. It is fixed at construction and must be
     * non-null, since it is dereferenced before the request is built.
     */
    private GoodsVideoUpdateListener listener;

    public GoodsVideoUpdateImple(Context context, GoodsVideoUpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void goodsVideoUpdate(GoodsVideoUpdateVo vo) {
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().goodsVideoUpdate(vo)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsVideoUpdateModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(GoodsVideoUpdateModel goodsVideoUpdateModel) {
                        // Finish is sent before getData, so a view sees the request end before it
                        // handles the model.
                        listener.onRequestFinish();
                        listener.getData(goodsVideoUpdateModel);
                    }
                }));
    }
}
