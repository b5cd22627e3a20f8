/*
 * Submits a ystConfirmDeposit request built from a caller's parameter map and reports the result
 * to a YstConfirmDepositListener. The map is run through HttpUtils.signForObject and
 * onRequestStart fires. The service call then executes on the IO scheduler with its callbacks on
 * the Android main thread, where onRequestFinish comes before either getData or showError.
 */
package com.melrirex.seller.presenter.yst.ystConfirmDepositModel;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.yst.YstConfirmDepositModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YstConfirmDepositImple extends BasePresenterImpl implements YstConfirmDepositPresenter {
    private Context context;
    private YstConfirmDepositListener ystConfirmDepositListener;

    @Override
    public void ystConfirmDeposit(Map<String, Object> params) {
        // Any changes signing makes land in the same map that the service receives next.
        HttpUtils.signForObject(params);
        ystConfirmDepositListener.onRequestStart();
        // addSubscription passes the subscription to the base presenter; this class keeps no
        // handle on it.
        addSubscription(ApiManager.getInstence().getCloudAccountApiService().ystConfirmDeposit(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<YstConfirmDepositModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ystConfirmDepositListener.onRequestFinish();
                        ystConfirmDepositListener.showError(ExceptionHandle.handleException(throwable).message);
                    }

                    @Override
                    public void onNext(YstConfirmDepositModel model) {
                        ystConfirmDepositListener.onRequestFinish();
                        ystConfirmDepositListener.getData(model);
                    }
                }));
    }

    /**
     * This is the only constructor, though it is declared after the method; the listener must be
     * non-null before ystConfirmDeposit runs.
     */
    public YstConfirmDepositImple(Context context, YstConfirmDepositListener ystConfirmDepositListener) {
        this.context = context;
        this.ystConfirmDepositListener = ystConfirmDepositListener;
    }
}
