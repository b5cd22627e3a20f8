/*
 * Fetches the goods type list from the platform API service using a caller-built parameter map,
 * and reports the outcome to a GoodsTypeListListener. The listener gets onRequestStart, then
 * onRequestFinish followed by getData or showError.
 */
package com.melrirex.seller.presenter.goods.type.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.type.GoodsTypeListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsTypeListImple extends BasePresenterImpl implements GoodsTypeListPresenter {
    private Context context;
    private GoodsTypeListListener goodsTypeListListener;

    public GoodsTypeListImple(Context context, GoodsTypeListListener goodsTypeListListener) {
        this.context = context;
        this.goodsTypeListListener = goodsTypeListListener;
    }

    @Override
    public void goodsTypeList(Map<String, Object> params) {
        // HttpUtils.signForObject runs on the map before anything else, so the request sends the
        // map as that call leaves it. It works on the caller's own map.
        HttpUtils.signForObject(params);
        goodsTypeListListener.onRequestStart();
        // The call runs on the io scheduler and the results come back on the Android main thread.
        // The subscription is given to addSubscription in the base class.
        addSubscription(ApiManager.getInstence().getPlatformApiService().goodsTypeList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsTypeListModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading ends before showError shows the message that ExceptionHandle
                        // derives from the Throwable.
                        goodsTypeListListener.onRequestFinish();
                        ExceptionHandle.ResponeThrowable responeThrowable = ExceptionHandle.handleException(e);
                        goodsTypeListListener.showError(responeThrowable.message);
                    }

                    @Override
                    public void onNext(GoodsTypeListModel response) {
                        // Finish is signalled here and in onError only.
                        goodsTypeListListener.onRequestFinish();
                        goodsTypeListListener.getData(response);
                    }
                }));
    }
}
