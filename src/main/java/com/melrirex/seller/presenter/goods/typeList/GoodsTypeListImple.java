/*
 * Loads the goods type list through the platform API service and reports it to a
 * GoodsTypeListListener. goodsTypeList signs the caller's map and signals the start. It then
 * subscribes with the network work on the IO scheduler and the delivery on the Android main
 * thread. There onRequestFinish is called first, then getData with the list model or showError
 * with the message from ExceptionHandle.
 */
package com.melrirex.seller.presenter.goods.typeList;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.GoodsTypeListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商品分类列表
 */
public class GoodsTypeListImple extends BasePresenterImpl implements GoodsTypeListPresenter {
    public Context context;
    public GoodsTypeListListener goodsTypeListListener;

    public GoodsTypeListImple(Context context, GoodsTypeListListener goodsTypeListListener) {
        this.context = context;
        this.goodsTypeListListener = goodsTypeListListener;
    }

    @Override
    public void goodsTypeList(Map<String, Object> goodsTypeListMap) {
        // Signing happens before the start callback and before the map is passed to the service.
        HttpUtils.signForObject(goodsTypeListMap);
        goodsTypeListListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService()
                .goodsTypeList(goodsTypeListMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsTypeListModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The finish callback precedes the error so the loading state ends on
                        // failure too.
                        goodsTypeListListener.onRequestFinish();
                        goodsTypeListListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(GoodsTypeListModel goodsTypeListModel) {
                        goodsTypeListListener.onRequestFinish();
                        goodsTypeListListener.getData(goodsTypeListModel);
                    }
                }));
    }
}
