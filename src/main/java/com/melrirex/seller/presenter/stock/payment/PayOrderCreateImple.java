/*
 * Sends a create-pay-order request built from the caller's parameter map and reports the outcome
 * to a listener. payOrderCreate first passes the map through the signing helper, then tells the
 * listener a request has started, then calls create_pay_order on the platform stock API service
 * and hands the subscription to the base class's addSubscription. The request runs on the IO
 * scheduler and callbacks come back on the Android main thread, where the listener gets
 * onRequestFinish followed by either getData or showError.
 */
package com.melrirex.seller.presenter.stock.payment;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.PayOrderCreateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayOrderCreateImple extends BasePresenterImpl implements PayOrderCreatePresenter {

    private Context context;

    private PayOrderCreateListener payOrderCreateListener;

    public PayOrderCreateImple(Context context, PayOrderCreateListener payOrderCreateListener) {
        this.context = context;
        this.payOrderCreateListener = payOrderCreateListener;
    }

    @Override
    public void payOrderCreate(Map<String, Object> map) {

        // Signing runs before the request is built because the service receives this same map
        // object, so anything signForObject does to it must already be in place.
        sign(map);
        payOrderCreateListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformStockApiService().create_pay_order(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<PayOrderCreateModel>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // ExceptionHandle turns the throwable into an object whose message field is
                    // the only error detail the listener receives.
                    payOrderCreateListener.onRequestFinish();
                    payOrderCreateListener.showError(ExceptionHandle.handleException(e).message);
                }

                @Override
                public void onNext(PayOrderCreateModel payOrderCreateModel) {
                    // onRequestFinish comes first on both the success and error paths, so each
                    // onRequestStart is matched once an item or an error arrives.
                    payOrderCreateListener.onRequestFinish();
                    payOrderCreateListener.getData(payOrderCreateModel);
                }
            }));
    }

    /**
     * 签名
     */
    private void sign(Map<String, Object> map) {

        HttpUtils.signForObject(map);
    }
}
