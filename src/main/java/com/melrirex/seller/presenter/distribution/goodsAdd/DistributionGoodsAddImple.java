/*
 * Adds goods to distribution with one request per call and reports progress and result to a
 * DistributionGoodsAddListener. The params are signed, the listener is told the request has
 * started, and disGoodsAdd on the goods API service runs on an IO thread with callbacks delivered
 * on the Android main thread. A received model ends with onRequestFinish then getData, and an
 * error ends with onRequestFinish then showError.
 */
package com.melrirex.seller.presenter.distribution.goodsAdd;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.distribution.DisGoodsAddModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DistributionGoodsAddImple extends BasePresenterImpl implements DistributionGoodsAddPresenter{
    private Context context;
    private DistributionGoodsAddListener distributionGoodsAddListener;

    public DistributionGoodsAddImple(Context context, DistributionGoodsAddListener distributionGoodsAddListener) {
        this.context = context;
        this.distributionGoodsAddListener = distributionGoodsAddListener;
    }

    @Override
    public void distributionGoodsAdd(Map<String, Object> params) {
        // Signing runs first, so disGoodsAdd is given the map only after HttpUtils has handled it.
        HttpUtils.signForObject(params);
        // The loading state opened here is closed on both outcomes, because onNext and onError
        // each call onRequestFinish before anything else.
        distributionGoodsAddListener.onRequestStart();
        // This uses the goods API service, not the platform API service used by the decoration
        // presenters.
        Subscription s = ApiManager.getInstence().getPlatformGoodsApiService().disGoodsAdd(params)
                //指定Subscribe在IO线程中执行
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DisGoodsAddModel>() {
                    // This does nothing, so the listener hears only from onNext and onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        distributionGoodsAddListener.onRequestFinish();
                        // ExceptionHandle turns the throwable into a display message for
                        // showError.
                        distributionGoodsAddListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(DisGoodsAddModel distributionModel) {
                        distributionGoodsAddListener.onRequestFinish();
                        distributionGoodsAddListener.getData(distributionModel);
                    }
                });
        // This registers the running request with BasePresenterImpl, so the base class holds the
        // subscription.
        addSubscription(s);
    }
}
