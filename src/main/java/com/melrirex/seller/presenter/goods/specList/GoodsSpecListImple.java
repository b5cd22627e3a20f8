/*
 * Loads the specs for one goods number from the platform API service and hands the parsed list
 * model to a listener. The listener gets onRequestStart, the request runs on RxJava's io
 * scheduler, and its callbacks run on the Android main thread. A response leads to onRequestFinish
 * then getData. An error leads to onRequestFinish then showError, with text from ExceptionHandle.
 */
package com.melrirex.seller.presenter.goods.specList;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.GoodsSpecListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsSpecListImple extends BasePresenterImpl implements GoodsSpecListPresenter{

    private Context context;
    private GoodsSpecListListener goodsSpecListListener;

    public GoodsSpecListImple(Context context, GoodsSpecListListener goodsSpecListListener) {
        this.context = context;
        this.goodsSpecListListener = goodsSpecListListener;
    }

    @Override
    public void goodsSpecList(String goodsNo) {
        // goodsNo is passed to the API as given; start is reported before the request is built.
        goodsSpecListListener.onRequestStart();
        // The subscription is handed to BasePresenterImpl.addSubscription rather than kept in a
        // field here.
        addSubscription(ApiManager.getInstence().getPlatformApiService().goodsSpecList(goodsNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsSpecListModel>() {
                    // Left empty; finish is reported from onNext and onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        goodsSpecListListener.onRequestFinish();
                        goodsSpecListListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(GoodsSpecListModel goodsSpecListModel) {
                        goodsSpecListListener.onRequestFinish();
                        goodsSpecListListener.getData(goodsSpecListModel);
                    }
                }));
    }
}
