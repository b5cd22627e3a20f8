/*
 * Queries cloud account information using a parameter map and forwards the response to a
 * CloudAccountInfoListener. Each call runs HttpUtils.signForObject on the map, signals
 * onRequestStart, and subscribes to the cloud account API service call on the io scheduler with
 * callbacks on the Android main thread. The resulting subscription goes to addSubscription from
 * BasePresenterImpl.
 */
package com.melrirex.seller.presenter.cloud.accountInfo;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.cloud.CloudAccountInfoModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CloudAccountInfoImple extends BasePresenterImpl implements CloudAccountInfoPresenter {
    private Context context;
    private CloudAccountInfoListener cloudAccountInfoListener;

    public CloudAccountInfoImple(Context context, CloudAccountInfoListener cloudAccountInfoListener) {
        this.context = context;
        this.cloudAccountInfoListener = cloudAccountInfoListener;
    }


    @Override
    public void cloudAccountInfo(Map<String, Object> map) {
        // This operates on the very map later handed to cloudAccountInfo, so it has to come first
        // for its effect to reach the request.
        HttpUtils.signForObject(map);
        cloudAccountInfoListener.onRequestStart();
        Subscription subscription = ApiManager.getInstence().getCloudAccountApiService().cloudAccountInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CloudAccountInfoModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both branches call onRequestFinish before showError or getData, so the
                        // listener ends its loading state ahead of the outcome.
                        cloudAccountInfoListener.onRequestFinish();
                        cloudAccountInfoListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(CloudAccountInfoModel model) {
                        cloudAccountInfoListener.onRequestFinish();
                        cloudAccountInfoListener.getData(model);
                    }
                });
        addSubscription(subscription);

    }
}
