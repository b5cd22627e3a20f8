/*
 * Fetches the distribution goods list from the platform goods API service and reports the result
 * to a DistributionGoodsListListener. distributionGoodsList signs the caller's parameter map,
 * signals the start, then subscribes to the request. The request runs on the IO scheduler and the
 * result comes back on the Android main thread. There the listener first gets onRequestFinish,
 * then either getData with the model or showError with the message ExceptionHandle derives from
 * the throwable. The listener is fixed at construction and shared by every call.
 */
package com.melrirex.seller.presenter.distribution.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.distribution.DistributionGoodsListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 分销商品列表
 */
public class DistributionGoodsListImple extends BasePresenterImpl implements DistributionGoodsListPresenter {
    public Context context;
    public DistributionGoodsListListener distributionGoodsListListener;

    public DistributionGoodsListImple(Context context, DistributionGoodsListListener distributionGoodsListListener) {
        this.context = context;
        this.distributionGoodsListListener = distributionGoodsListListener;
    }

    @Override
    public void distributionGoodsList(Map<String, Object> distributionGoodsListMap) {
        // Signing comes first, so the map sent to the service is the one HttpUtils.signForObject
        // has already handled.
        HttpUtils.signForObject(distributionGoodsListMap);
        distributionGoodsListListener.onRequestStart();
        // The subscription is handed to the inherited addSubscription rather than kept here.
        addSubscription(ApiManager.getInstence().getPlatformGoodsApiService()
                .distributionGoodsList(distributionGoodsListMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DistributionGoodsListModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Finish is reported before the error, so a loading indicator can be
                        // cleared before the message shows.
                        distributionGoodsListListener.onRequestFinish();
                        distributionGoodsListListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(DistributionGoodsListModel distributionGoodsListModel) {
                        distributionGoodsListListener.onRequestFinish();
                        distributionGoodsListListener.getData(distributionGoodsListModel);
                    }
                }));
    }
}
