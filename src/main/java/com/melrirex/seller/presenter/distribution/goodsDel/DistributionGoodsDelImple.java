/*
 * Removes goods from distribution with one request per call and reports progress and result to a
 * DistributionGoodsDelListener. The params are signed, the listener is told the request has
 * started, and disGoodsDel on the goods API service runs on an IO thread with callbacks delivered
 * on the Android main thread. A received model ends with onRequestFinish then getData, and an
 * error ends with onRequestFinish then showError.
 */
package com.melrirex.seller.presenter.distribution.goodsDel;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.distribution.DisGoodsDelModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DistributionGoodsDelImple extends BasePresenterImpl implements DistributionGoodsDelPresenter{
    private Context context;
    private DistributionGoodsDelListener distributionGoodsDelListener;

    public DistributionGoodsDelImple(Context context, DistributionGoodsDelListener distributionGoodsDelListener) {
        this.context = context;
        this.distributionGoodsDelListener = distributionGoodsDelListener;
    }

    @Override
    public void distributionGoodsDel(Map<String, Object> params) {
        // Signing runs first, so disGoodsDel is given the map only after HttpUtils has handled it.
        HttpUtils.signForObject(params);
        // The loading state opened here is closed on both outcomes, because onNext and onError
        // each call onRequestFinish first.
        distributionGoodsDelListener.onRequestStart();
        // This targets the goods API service, the same one used for adding and listing
        // distribution goods.
        Subscription s = ApiManager.getInstence().getPlatformGoodsApiService().disGoodsDel(params)
                //指定Subscribe在IO线程中执行
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DisGoodsDelModel>() {
                    // This does nothing, so the listener hears only from onNext and onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        distributionGoodsDelListener.onRequestFinish();
                        // ExceptionHandle turns the throwable into a display message for
                        // showError.
                        distributionGoodsDelListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(DisGoodsDelModel disGoodsDelModel) {
                        distributionGoodsDelListener.onRequestFinish();
                        distributionGoodsDelListener.getData(disGoodsDelModel);
                    }
                });
        // This registers the running request with BasePresenterImpl, so the base class holds the
        // subscription.
        addSubscription(s);
    }
}
