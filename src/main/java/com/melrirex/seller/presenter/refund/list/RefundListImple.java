/*
 * Loads a refund list and reports it to a RefundListListener. refundList signals onRequestStart
 * and passes both maps, paramMap then requestMap, to the platform service's refundList call on the
 * io scheduler, with results observed on the main thread. A RefundListModel goes to getData, and a
 * failure becomes a message for showError. onRequestFinish comes before either one.
 */
package com.melrirex.seller.presenter.refund.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.refund.RefundListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 退款列表实现类
 */

public class RefundListImple extends BasePresenterImpl implements RefundListPresenter {
    private Context context;
    private RefundListListener refundListListener;

    public RefundListImple(Context context, RefundListListener refundListListener) {
        this.context = context;
        this.refundListListener = refundListListener;
    }

    @Override
    public void refundList(Map<String, Object> paramMap, Map<String, Object> requestMap) {
        refundListListener.onRequestStart();
        // Unlike the agree and fee requests, neither map goes through HttpUtils.signForObject
        // here; both are forwarded in the order received.
        addSubscription(ApiManager.getInstence().getPlatformApiService().refundList(paramMap, requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RefundListModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        refundListListener.onRequestFinish();
                        // The throwable is reduced to ExceptionHandle's message text before it
                        // reaches the listener.
                        refundListListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(RefundListModel model) {
                        refundListListener.onRequestFinish();
                        refundListListener.getData(model);
                    }
                }));
    }
}
