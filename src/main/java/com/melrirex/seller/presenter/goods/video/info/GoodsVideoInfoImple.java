/*
 * Fetches video information for one goods item by its id and passes the result to a
 * GoodsVideoInfoListener. Each call signals onRequestStart and then issues goodsVideoInfo on the
 * platform API service. Back on the main thread, onRequestFinish is called, followed by getData on
 * success or showError on failure.
 */
package com.melrirex.seller.presenter.goods.video.info;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.GoodsVideoInfoModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsVideoInfoImple extends BasePresenterImpl implements GoodsVideoInfoPresenter {
    private Context context;
    private GoodsVideoInfoListener goodsVideoInfoListener;

    public GoodsVideoInfoImple(Context context, GoodsVideoInfoListener goodsVideoInfoListener) {
        this.context = context;
        this.goodsVideoInfoListener = goodsVideoInfoListener;
    }

    @Override
    public void goodsVideoInfo(String id) {
        // Start is signalled before the request is built, so the view hears of it before any
        // callback can arrive.
        goodsVideoInfoListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().goodsVideoInfo(id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsVideoInfoModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        goodsVideoInfoListener.onRequestFinish();
                        // ExceptionHandle.handleException turns the throwable into an object whose
                        // message field is the text passed to the view.
                        goodsVideoInfoListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(GoodsVideoInfoModel goodsVideoInfoModel) {
                        goodsVideoInfoListener.onRequestFinish();
                        goodsVideoInfoListener.getData(goodsVideoInfoModel);
                    }
                }));
    }
}
