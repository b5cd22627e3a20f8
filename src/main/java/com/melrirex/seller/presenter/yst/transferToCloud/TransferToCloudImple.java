/*
 * Sends a transfer request to the cloud account API's transToCloud, not the platform service the
 * other presenters use. The parameter map is signed first with HttpUtils. The call runs on an IO
 * thread and the result is handled on the main thread. The listener gets onRequestStart, then
 * onRequestFinish followed by getData or showError. The subscription is handed to addSubscription
 * from BasePresenterImpl.
 */
package com.melrirex.seller.presenter.yst.transferToCloud;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.model.yst.TransferToCloudModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransferToCloudImple extends BasePresenterImpl implements TransferToCloudPresenter{
    private Context context;
    private TransferToCloudListener transferToCloudListener;

    public TransferToCloudImple(Context context, TransferToCloudListener transferToCloudListener) {
        this.context = context;
        this.transferToCloudListener = transferToCloudListener;
    }

    @Override
    public void transferToCloud(Map<String, Object> map) {
        // Signing happens before the request is built, so the map object sent below already
        // carries whatever signForObject did to it.
        HttpUtils.signForObject(map);
        transferToCloudListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getCloudAccountApiService().transToCloud(map)
                .subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<TransferToCloudModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors also end the request before showError, matching the success path.
                        transferToCloudListener.onRequestFinish();
                        transferToCloudListener.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(TransferToCloudModel transferToCloudModel) {
                        // Finish comes first, then the transfer result goes to getData.
                        transferToCloudListener.onRequestFinish();
                        transferToCloudListener.getData(transferToCloudModel);
                    }
                }));
    }
}
