/*
 * Fetches one share reward's details by id from the platform API and hands them to a
 * ShareRewardInfoListener. shareRewardInfo signals the start, performs the call on an IO thread
 * and observes on the Android main thread. The subscription is registered through the base class's
 * addSubscription, and the id goes to the service unsigned. Each outcome first calls
 * onRequestFinish, then either delivers the model or shows the message derived from the error.
 */
package com.melrirex.seller.presenter.shareReward.info;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.share.ShareRewardInfoModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareRewardInfoImple  extends BasePresenterImpl implements ShareRewardInfoPresenter {

    private Context context;
    private ShareRewardInfoListener shareRewardInfoListener;

    public ShareRewardInfoImple(Context context,ShareRewardInfoListener shareRewardInfoListener){
        this.context = context;
        this.shareRewardInfoListener = shareRewardInfoListener;
    }


    @Override
    public void shareRewardInfo(String id) {
        shareRewardInfoListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().shareRewardInfo(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ShareRewardInfoModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                shareRewardInfoListener.onRequestFinish();
                shareRewardInfoListener.showError(ExceptionHandle.handleException(e).message);
            }
            @Override
            public void onNext(ShareRewardInfoModel model) {
                shareRewardInfoListener.onRequestFinish();
                shareRewardInfoListener.getData(model);
            }
        }));
    }
}
