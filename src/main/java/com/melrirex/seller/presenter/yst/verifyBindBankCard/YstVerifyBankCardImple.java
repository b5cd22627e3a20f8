/*
 * Sends a shopId to the ystVerifyBindCard endpoint of the cloud-account service and passes the
 * YstVerifyBindCardModel or an error message to a YstVerifyBankCardListener. Each call announces
 * the start, subscribes on the IO scheduler and delivers on the Android main thread. It closes the
 * request state before handing over either outcome.
 */
package com.melrirex.seller.presenter.yst.verifyBindBankCard;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.yst.YstVerifyBindCardModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for ystVerifyBindCard; unlike the map-based calls here, it sends shopId directly with
 * no signForObject step.
 */
public class YstVerifyBankCardImple extends BasePresenterImpl implements YstVerifyBankCardPresenter {

    private Context context;
    private YstVerifyBankCardListener ystVerifyBankCardListener;

    public YstVerifyBankCardImple(Context context, YstVerifyBankCardListener ystVerifyBankCardListener) {
        this.context = context;
        this.ystVerifyBankCardListener = ystVerifyBankCardListener;
    }

    @Override
    public void ystVerifyBankCard(String shopId) {
        // shopId is not checked here; any value, null or empty included, is handed straight to
        // ystVerifyBindCard.
        ystVerifyBankCardListener.onRequestStart();
        // The IO scheduler keeps the network call off the main thread, and observeOn brings the
        // callbacks back to it.
        addSubscription(ApiManager.getInstence().getCloudAccountApiService().ystVerifyBindCard(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<YstVerifyBindCardModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ystVerifyBankCardListener.onRequestFinish();
                        // The raw throwable is reduced to ExceptionHandle's message text before it
                        // reaches the view.
                        ystVerifyBankCardListener.showError(ExceptionHandle.handleException(throwable).message);

                    }

                    @Override
                    public void onNext(YstVerifyBindCardModel model) {
                        ystVerifyBankCardListener.onRequestFinish();
                        ystVerifyBankCardListener.getData(model);
                    }
                }));
    }
}
