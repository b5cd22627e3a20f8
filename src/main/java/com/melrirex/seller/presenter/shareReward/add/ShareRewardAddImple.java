/*
 * Submits a new share reward to the platform API and reports the outcome to a
 * ShareRewardAddListener. shareRewardAdd passes the map to HttpUtils.signForObject first, then
 * notifies the listener. It subscribes to the service call on an IO thread and observes results on
 * the Android main thread, through the base class's addSubscription. onCompleted does nothing, so
 * the listener's finish callback comes only from onNext or onError.
 */
package com.melrirex.seller.presenter.shareReward.add;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.share.ShareRewardAddModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareRewardAddImple extends BasePresenterImpl implements ShareRewardAddPresenter {

    private Context context;
    private ShareRewardAddListener shareRewardAddListener;

    public ShareRewardAddImple(Context context, ShareRewardAddListener shareRewardAddListener) {
        this.context = context;
        this.shareRewardAddListener = shareRewardAddListener;
    }

    @Override
    public void shareRewardAdd(Map<String, Object> map) {
        // Runs before the service call is built, so the map handed to shareRewardAdd is the one
        // signForObject has already processed.
        HttpUtils.signForObject(map);
        shareRewardAddListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().shareRewardAdd(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ShareRewardAddModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                shareRewardAddListener.onRequestFinish();
                shareRewardAddListener.showError(ExceptionHandle.handleException(e).message);
            }
            @Override
            public void onNext(ShareRewardAddModel model) {
                shareRewardAddListener.onRequestFinish();
                shareRewardAddListener.getData(model);
            }
        }));
    }
}
