/*
 * Fetches the list of bank cards bound to the cloud account and reports it to a listener. The map
 * is passed to HttpUtils.signForObject and the listener gets onRequestStart, then the list call is
 * subscribed. Work runs on the IO scheduler and delivery happens on the main thread, where
 * onRequestFinish comes first and then getData or showError.
 */
package com.melrirex.seller.presenter.cloud.bankCardList;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.cloud.CloudBankCardListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取云账户绑定的银行卡列表
 */
public class CloudBankCardListImple extends BasePresenterImpl implements CloudBankCardListPresenter {

    private Context context;
    private CloudBankCardListListener cloudBankCardListListener;
    public CloudBankCardListImple(Context context, CloudBankCardListListener cloudBankCardListListener) {
        super();
        this.context = context;
        this.cloudBankCardListListener = cloudBankCardListListener;
    }

    @Override
    public void cloudBankCardList(Map<String, Object> map) {
        // Handles the same map that the service sends, so it has to come first.
        HttpUtils.signForObject(map);
        cloudBankCardListListener.onRequestStart();
        // The call happens on an IO thread and the results return on the Android main thread.
        addSubscription(ApiManager.getInstence().getCloudAccountApiService().cloudBankCardList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CloudBankCardListModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        cloudBankCardListListener.onRequestFinish();
                        // The error message comes from ExceptionHandle, so failures reach the
                        // listener as text.
                        cloudBankCardListListener.showError(ExceptionHandle.handleException(throwable).message);
                    }

                    @Override
                    public void onNext(CloudBankCardListModel cloudBankCardListModel) {
                        // Finish is called before the data arrives, so the loading state ends
                        // before the list is handed over.
                        cloudBankCardListListener.onRequestFinish();
                        cloudBankCardListListener.getData(cloudBankCardListModel);
                    }
                }));
    }

}
