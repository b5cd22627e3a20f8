/*
 * Requests the distribution goods supply list through the platform goods API service, running the
 * call on an IO thread and delivering results on the Android main thread. The listener gets
 * onRequestStart before the call, then onRequestFinish followed by either the model or an error
 * message.
 */
package com.melrirex.seller.presenter.distribution.listsupply;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.distribution.DisGoodsListSupplyModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DisGoodsListSupplyImple extends BasePresenterImpl implements DisGoodsListSupplyPresenter{

    private Context context;
    /**
     * Receives the progress, data and error callbacks, and is used without a null check.
     */
    private DisGoodsListSupplyListener listener;

    public DisGoodsListSupplyImple(Context context, DisGoodsListSupplyListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void disGoodsListSupply(Map<String, Object> params){
        // Signing runs before any listener callback or request, so callers should fill params
        // completely before calling this method.
        HttpUtils.signForObject(params);
        listener.onRequestStart();
        // The subscription is registered with the base presenter through addSubscription rather
        // than stored here.
        addSubscription(
                ApiManager.getInstence().getPlatformGoodsApiService().disGoodsListSupply(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DisGoodsListSupplyModel>() {
                    // Left empty; the loading state is cleared only in onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(DisGoodsListSupplyModel model) {
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                })
        );

    }

}
