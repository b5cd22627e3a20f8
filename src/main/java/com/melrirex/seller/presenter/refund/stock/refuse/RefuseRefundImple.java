/*
 * Sends a refuse-refund request to the store API service and reports its progress and outcome to a
 * RefuseRefundListener. The caller builds the parameter map, and refuseRefund passes it through
 * HttpUtils.signForObject before signalling start. It then subscribes with the request on the io
 * scheduler and delivers results on the Android main thread. Each outcome first calls
 * onRequestFinish, then either showError or getData.
 */
package com.melrirex.seller.presenter.refund.stock.refuse;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.refund.stock.RefuseRefundModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RefuseRefundImple extends BasePresenterImpl implements RefuseRefundPresenter {
    private Context context;
    /**
     * Must be non-null, because the request path and both outcome callbacks call it.
     */
    private RefuseRefundListener refuseRefundListener;

    public RefuseRefundImple(Context context, RefuseRefundListener refuseRefundListener){
        this.context = context;
        this.refuseRefundListener = refuseRefundListener;
    }

    @Override
    public void refuseRefund(Map<String, Object> map) {
        // Runs before the request is built, so the service gets the map as it stands after this
        // call.
        HttpUtils.signForObject(map);
        refuseRefundListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService().refuseRefund(map)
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
                    public void onNext(RefuseRefundModel refuseRefundModel) {
                        refuseRefundListener.onRequestFinish();
                        refuseRefundListener.getData(refuseRefundModel);
                    }
                }));
    }
}
