/*
 * Sends changes to an existing share reward to the platform API and reports the result to a
 * ShareRewardUpdateListener. shareRewardUpdate runs HttpUtils.signForObject on the caller's map,
 * then signals the start. It subscribes to the call on an IO thread, with callbacks on the Android
 * main thread, through the base class's addSubscription. onCompleted is empty, so the listener
 * hears the end of the request only through onNext or onError.
 */
package com.melrirex.seller.presenter.shareReward.update;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.share.ShareRewardUpdateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareRewardUpdateImple extends BasePresenterImpl implements ShareRewardUpdatePresenter {

    private Context context;
    private ShareRewardUpdateListener shareRewardUpdateListener;

    public ShareRewardUpdateImple(Context context, ShareRewardUpdateListener shareRewardUpdateListener) {
        this.context = context;
        this.shareRewardUpdateListener = shareRewardUpdateListener;
    }

    @Override
    public void shareRewardUpdate(Map<String, Object> map) {

        // Runs before the map reaches the service call, so the request carries whatever
        // signForObject has done to it.
        HttpUtils.signForObject(map);
        shareRewardUpdateListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().shareRewardUpdate(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ShareRewardUpdateModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                shareRewardUpdateListener.onRequestFinish();
                shareRewardUpdateListener.showError(ExceptionHandle.handleException(e).message);
            }
            @Override
            public void onNext(ShareRewardUpdateModel shareRewardUpdateModel) {
                // Finish is reported before the model is delivered, the same order as the error
                // path.
                shareRewardUpdateListener.onRequestFinish();
                shareRewardUpdateListener.getData(shareRewardUpdateModel);
            }
        }));
    }
}
