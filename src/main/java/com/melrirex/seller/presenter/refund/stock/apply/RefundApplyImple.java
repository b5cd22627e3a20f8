/*
 * Submits a refund application for a stock order, passing the map straight to the store API
 * service with no signing step. The request runs on the io scheduler with results on the main
 * thread. The subscription is kept by the base class so unsubscrible can cancel it. onRequestStart
 * precedes the call, and onRequestFinish precedes either getData or showError.
 */
package com.melrirex.seller.presenter.refund.stock.apply;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.refund.stock.RefundApplyModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RefundApplyImple extends BasePresenterImpl implements RefundApplyPresenter {
    private Context context;
    private RefundApplyListener refundApplyListener;

    public RefundApplyImple(Context context, RefundApplyListener refundApplyListener) {
        this.context = context;
        this.refundApplyListener = refundApplyListener;
    }

    @Override
    public void refundApply(Map<String, Object> params) {
        // Called on the caller's thread before the request is subscribed, so any loading view
        // appears first.
        refundApplyListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService().refundApply(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RefundApplyModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        refundApplyListener.onRequestFinish();
                        refundApplyListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(RefundApplyModel model) {
                        refundApplyListener.onRequestFinish();
                        refundApplyListener.getData(model);
                    }
                }));
    }
}
