/*
 * Sends a goods type update, described by a parameter map, through the platform goods API service
 * and reports back to a GoodsTypeUpdateListener. The listener gets onRequestStart, then
 * onRequestFinish followed by getData or showError.
 */
package com.melrirex.seller.presenter.goods.type.update;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.GoodsTypeUpdateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsTypeUpdateImple extends BasePresenterImpl implements GoodsTypeUpdatePresenter {
    private Context context;
    private GoodsTypeUpdateListener goodsTypeUpdateListener;

    public GoodsTypeUpdateImple(Context context, GoodsTypeUpdateListener goodsTypeUpdateListener) {
        this.context = context;
        this.goodsTypeUpdateListener = goodsTypeUpdateListener;
    }

    @Override
    public void goodsTypeUpdate(Map<String, Object> params) {
        // The map goes through HttpUtils.signForObject before onRequestStart and before the
        // request is built, so what gets sent is the map as that call leaves it.
        HttpUtils.signForObject(params);
        goodsTypeUpdateListener.onRequestStart();
        // This uses getPlatformGoodsApiService, not getPlatformApiService. The work runs on io and
        // the callbacks run on the main thread, and addSubscription receives the subscription.
        addSubscription(ApiManager.getInstence().getPlatformGoodsApiService().goodsTypeUpdate(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsTypeUpdateModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading ends before the message that ExceptionHandle makes from the
                        // error is shown.
                        goodsTypeUpdateListener.onRequestFinish();
                        ExceptionHandle.ResponeThrowable responeThrowable = ExceptionHandle.handleException(e);
                        goodsTypeUpdateListener.showError(responeThrowable.message);
                    }

                    @Override
                    public void onNext(GoodsTypeUpdateModel response) {
                        // Only onNext and onError signal finish; onCompleted is empty.
                        goodsTypeUpdateListener.onRequestFinish();
                        goodsTypeUpdateListener.getData(response);
                    }
                }));
    }
}
