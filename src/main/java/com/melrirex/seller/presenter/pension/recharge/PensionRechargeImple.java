/*
 * Sends a pension recharge request to the platform API service and reports the
 * PensionRechargeModel or an error message to a PensionRechargeListener. Unlike the other
 * presenters here, it first runs the params map through HttpUtils.signForObject. It then signals
 * start, subscribes on the io scheduler and delivers results on the Android main thread.
 */
package com.melrirex.seller.presenter.pension.recharge;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.pension.PensionRechargeModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PensionRechargeImple extends BasePresenterImpl implements PensionRechargePresenter {

    private Context context;
    private PensionRechargeListener pensionRechargeListener;

    public PensionRechargeImple(Context context,PensionRechargeListener pensionRechargeListener) {
        this.context = context;
        this.pensionRechargeListener = pensionRechargeListener;
    }

    /**
     * Delegates to HttpUtils.signForObject with the caller's own map object, so any change that
     * call makes is present when the request is built.
     */
    private void sign(Map<String, Object> params) {
        HttpUtils.signForObject(params);
    }

    @Override
    public void pensionRecharge(Map<String, Object> params) {
        // Must stay ahead of the pensionRecharge call, which receives this same map object.
        sign(params);
        pensionRechargeListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().pensionRecharge(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PensionRechargeModel>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {
                        pensionRechargeListener.onRequestFinish();
                        pensionRechargeListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override public void onNext(PensionRechargeModel model) {
                        pensionRechargeListener.onRequestFinish();
                        pensionRechargeListener.getData(model);
                    }
                }));
    }

}
