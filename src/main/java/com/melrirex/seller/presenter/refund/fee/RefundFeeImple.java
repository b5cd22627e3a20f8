/*
 * Fetches a refund amount for the parameters in a caller's map and reports it to a
 * RefundFeeListener. refundFee runs HttpUtils.signForObject on the map, signals onRequestStart,
 * then sends the map through the platform service's refundFee call on the io scheduler. On the
 * main thread, a RefundFeeModel goes to getData or an error message goes to showError, each after
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.refund.fee;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.refund.RefundFeeModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取退款金额实现类
 */

public class RefundFeeImple extends BasePresenterImpl implements RefundFeePresenter {
    private Context context;
    private RefundFeeListener refundFeeListener;

    public RefundFeeImple(Context context, RefundFeeListener refundFeeListener) {
        this.context = context;
        this.refundFeeListener = refundFeeListener;
    }

    @Override
    public void refundFee(Map<String, Object> requestMap) {
        // Must stay ahead of the service call, because the same map object is then handed to
        // refundFee.
        HttpUtils.signForObject(requestMap);
        refundFeeListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().refundFee(requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RefundFeeModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        refundFeeListener.onRequestFinish();
                        refundFeeListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(RefundFeeModel model) {
                        // Finish is signalled before the data so the listener can end its loading
                        // state first.
                        refundFeeListener.onRequestFinish();
                        refundFeeListener.getData(model);
                    }
                }));
    }
}
