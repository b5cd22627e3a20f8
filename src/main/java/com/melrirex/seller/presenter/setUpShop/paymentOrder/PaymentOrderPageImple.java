/*
 * Requests one page of shop-opening payment orders from the store API and reports the result to a
 * PaymentOrderPageListener. paymentOrderPage first writes the paging values into the caller's map
 * and passes that map to HttpUtils.signForObject. It then calls onRequestStart and subscribes to
 * the request through addSubscription. The request runs on an IO thread and its callbacks return
 * on the Android main thread, where either outcome calls onRequestFinish before handing over the
 * data or an error message.
 */
package com.melrirex.seller.presenter.setUpShop.paymentOrder;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.setUpShop.PaymentOrderPageModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 实现类
 */
public class PaymentOrderPageImple extends BasePresenterImpl implements PaymentOrderPagePresenter {

    private Context context;
    private PaymentOrderPageListener paymentOrderPageListener;

    public PaymentOrderPageImple(Context context, PaymentOrderPageListener paymentOrderPageListener) {
        this.context = context;
        this.paymentOrderPageListener = paymentOrderPageListener;
    }

    /**
     * Changes the caller's map in place. signMap is the same object, not a copy, so the added
     * entries and the signing step act on the map that is sent.
     */
    private void sign(int pageNo, int pageSize, Map<String, Object> map) {
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        Map<String, Object> signMap = map;
        HttpUtils.signForObject(signMap);
    }

    @Override
    public void paymentOrderPage(int pageNo, int pageSize, Map<String, Object> map) {
        // Must run before the request is built, because the same map goes into
        // openShopPaymentOrder.
        sign(pageNo, pageSize, map);
        paymentOrderPageListener.onRequestStart();

        addSubscription(ApiManager.getInstence().getStoreApiService().openShopPaymentOrder(pageNo, pageSize, map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PaymentOrderPageModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                paymentOrderPageListener.onRequestFinish();
                paymentOrderPageListener.showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(PaymentOrderPageModel model) {
                paymentOrderPageListener.onRequestFinish();
                paymentOrderPageListener.getData(model);
            }
        }));
    }
}
