/*
 * Creates a goods type from a parameter map and reports the response to a GoodsTypeCreateListener.
 * Unlike the surprise-goods presenters, it uses ApiManager's platform API service rather than the
 * goods service. It also passes the map through HttpUtils.signForObject before anything else. The
 * listener then gets onRequestStart, and after the io-scheduled call, onRequestFinish followed by
 * getData or showError on the main thread.
 */
package com.melrirex.seller.presenter.goods.type.create;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.type.GoodsTypeCreateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsTypeCreateImple extends BasePresenterImpl implements GoodsTypeCreatePresenter {

    private Context context;
    /**
     * Every callback reads this through getGoodsTypeCreateListener; a null listener throws at
     * onRequestStart, right after signing.
     */
    private GoodsTypeCreateListener goodsTypeCreateListener;

    public GoodsTypeCreateImple(Context context, GoodsTypeCreateListener goodsTypeCreateListener) {
        this.context = context;
        this.goodsTypeCreateListener = goodsTypeCreateListener;
    }

    @Override
    public void goodsTypeCreate(Map<String, Object> map) {
        // Signing happens before the map is sent, so any change signForObject makes to the map is
        // included in the request; moving it after the call would send the map unsigned.
        HttpUtils.signForObject(map);
        getGoodsTypeCreateListener(this).onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().goodsTypeCreate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsTypeCreateModel>() {
                    // Completion is ignored, since the finish callback is already sent in onNext
                    // or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // onRequestFinish precedes showError, matching the success path, so each
                        // start gets a finish.
                        getGoodsTypeCreateListener(GoodsTypeCreateImple.this).onRequestFinish();
                        getGoodsTypeCreateListener(GoodsTypeCreateImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(GoodsTypeCreateModel model) {
                        getGoodsTypeCreateListener(GoodsTypeCreateImple.this).onRequestFinish();
                        getGoodsTypeCreateListener(GoodsTypeCreateImple.this).getData(model);
                    }
                }));
    }

    /**
     * This static accessor lets the anonymous Observer reach the enclosing instance's listener.
     */
    public static GoodsTypeCreateListener getGoodsTypeCreateListener(GoodsTypeCreateImple imple) {
        return imple.goodsTypeCreateListener;
    }
}
