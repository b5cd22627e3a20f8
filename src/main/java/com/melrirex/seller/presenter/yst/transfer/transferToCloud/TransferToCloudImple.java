/*
 * Runs a transToCloud call on the cloud-account service and relays its outcome to a
 * TransferToCloudListener. Each call signs the caller's map and announces the start. It then
 * requests on the IO scheduler and delivers the single model or error message on the Android main
 * thread.
 */
package com.melrirex.seller.presenter.yst.transfer.transferToCloud;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.yst.TransferToCloudModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransferToCloudImple extends BasePresenterImpl implements TransferToCloudPresenter {

    private Context context;
    private TransferToCloudListener transferToCloudListener;

    public TransferToCloudImple(Context context, TransferToCloudListener transferToCloudListener) {
        this.context = context;
        this.transferToCloudListener = transferToCloudListener;
    }

    @Override
    public void transferToCloud(Map<String, Object> params) {
        // Order matters: the service below is given this map only after signForObject has
        // processed it.
        HttpUtils.signForObject(params);
        transferToCloudListener.onRequestStart();
        // Results travel only through the listener; nothing is returned to the caller.
        addSubscription(ApiManager.getInstence().getCloudAccountApiService().transToCloud(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TransferToCloudModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Finish is reported ahead of showError here, just as onNext reports it
                        // ahead of getData.
                        transferToCloudListener.onRequestFinish();
                        transferToCloudListener.showError(ExceptionHandle.handleException(throwable).message);
                    }

                    @Override
                    public void onNext(TransferToCloudModel model) {
                        transferToCloudListener.onRequestFinish();
                        transferToCloudListener.getData(model);
                    }
                }));
    }
}
