/*
 * Loads the details of one refund by id and reports them to a RefundDetailsListener. refundDetails
 * signals onRequestStart and calls the platform service's refundDetails on the io scheduler, then
 * switches back to the main thread for the callbacks. A RefundDetailsModel goes to getData, and
 * any failure becomes a message for showError. Both paths call onRequestFinish first.
 */
package com.melrirex.seller.presenter.refund.details;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.refund.RefundDetailsModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 退款详情实现类
 */

public class RefundDetailsImple extends BasePresenterImpl implements RefundDetailsPresenter {
    private Context context;
    private RefundDetailsListener refundDetailsListener;

    public RefundDetailsImple(Context context, RefundDetailsListener refundDetailsListener) {
        this.context = context;
        this.refundDetailsListener = refundDetailsListener;
    }

    @Override
    public void refundDetails(String refundId) {
        refundDetailsListener.onRequestStart();
        // Only refundId is sent; this call does not pass anything through HttpUtils.signForObject.
        addSubscription(ApiManager.getInstence().getPlatformApiService().refundDetails(refundId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RefundDetailsModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        refundDetailsListener.onRequestFinish();
                        // The message comes from ExceptionHandle, so the listener receives text
                        // rather than the throwable itself.
                        refundDetailsListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(RefundDetailsModel refundDetailsModel) {
                        // onCompleted does not call onRequestFinish, so the loading state ends
                        // only when a model or an error arrives.
                        refundDetailsListener.onRequestFinish();
                        refundDetailsListener.getData(refundDetailsModel);
                    }
                }));
    }
}
