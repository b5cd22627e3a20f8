/*
 * Requests account information for a shop from the cloud account API service and reports it to a
 * YstAccountInfoListener. Unlike the map-based presenters, the shopId goes to the call as is, with
 * no HttpUtils signing step. The listener is told the request has started, the call runs on the io
 * scheduler, and the outcome arrives on the Android main thread.
 */
package com.melrirex.seller.presenter.yst.accountInfo;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.yst.YstAccountInfoModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YstAccountInfoImple extends BasePresenterImpl implements YstAccountInfoPresenter {

    private Context context;

    private YstAccountInfoListener ystAccountInfoListener;

    public YstAccountInfoImple(Context context, YstAccountInfoListener ystAccountInfoListener) {
        this.context = context;
        this.ystAccountInfoListener = ystAccountInfoListener;
    }

    @Override
    public void ystAccountInfo(String shopId) {
        ystAccountInfoListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getCloudAccountApiService().ystAccountInfo(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<YstAccountInfoModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both branches call onRequestFinish before delivering the outcome,
                        // whether it is the handled error message or the YstAccountInfoModel.
                        ystAccountInfoListener.onRequestFinish();
                        ystAccountInfoListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(YstAccountInfoModel data) {
                        ystAccountInfoListener.onRequestFinish();
                        ystAccountInfoListener.getData(data);
                    }
                }));
    }
}
