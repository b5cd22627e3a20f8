/*
 * Sends a deposit request to the cloud account API and passes its progress and result to one
 * YstDepositListener. ystDeposit signs the caller's map and signals onRequestStart. It then
 * subscribes with the network work on the IO scheduler and the callbacks on the main thread. A
 * success calls onRequestFinish then getData, and a failure calls onRequestFinish then showError.
 */
package com.melrirex.seller.presenter.yst.deposit;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.yst.YstDepositModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 云商通- 充值 实现类
 *
 */
public class YstDepositImple extends BasePresenterImpl implements YstDepositPresenter {

    private Context context;
    private YstDepositListener ystDepositListener;

    public YstDepositImple(Context context, YstDepositListener ystDepositListener) {
        this.context = context;
        this.ystDepositListener = ystDepositListener;
    }

    @Override
    public void ystDeposit(Map<String, Object> map) {
        // The signing step uses the same map that is handed to the deposit call below, so this
        // order must be kept.
        HttpUtils.signForObject(map);
        ystDepositListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getCloudAccountApiService().ystDeposit(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<YstDepositModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ystDepositListener.onRequestFinish();
                        ystDepositListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(YstDepositModel resultModel) {
                        // onRequestFinish runs before getData, so the listener can close its
                        // loading state before it handles the result.
                        ystDepositListener.onRequestFinish();
                        ystDepositListener.getData(resultModel);

                    }
                }));
    }
}
