/*
 * Refuses a refund. The parameter map is first run through HttpUtils.signForObject, then the same
 * map goes to the platform API service's refuseRefund. Work happens on the io scheduler and
 * callbacks on the main thread, and the subscription joins the base class's set so unsubscrible
 * stops it. Either path calls onRequestFinish before delivering getData or showError.
 */
package com.melrirex.seller.presenter.refund.refuse;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.refund.RefuseRefundModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RefuseRefundImple extends BasePresenterImpl implements RefuseRefundPresenter {
    private Context context;
    private RefuseRefundListener refuseRefundListener;

    public RefuseRefundImple(Context context, RefuseRefundListener refuseRefundListener) {
        this.context = context;
        this.refuseRefundListener = refuseRefundListener;
    }

    @Override
    public void refuseRefund(Map<String, Object> params) {
        // Must stay before the API call so the map it hands over has already been signed.
        HttpUtils.signForObject(params);
        refuseRefundListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().refuseRefund(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RefuseRefundModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        refuseRefundListener.onRequestFinish();
                        refuseRefundListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(RefuseRefundModel model) {
                        // Finishes first so the listener's loading state is cleared before it
                        // handles the result.
                        refuseRefundListener.onRequestFinish();
                        refuseRefundListener.getData(model);
                    }
                }));
    }
}
