/*
 * Creates a virtual group-buy order from a field map and reports the outcome to a
 * GroupVirtualAddListener. The map goes through HttpUtils.signForObject and is posted with
 * groupVirtualOrderAdd on the platform API service. The reply arrives as a
 * GroupVirtualOrderAddModel. The network call runs on an IO thread, while onRequestFinish,
 * followed by getData or showError, is delivered on the Android main thread.
 */
package com.melrirex.seller.presenter.group.addVirtualGroup;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.group.GroupVirtualOrderAddModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加虚拟团购实现
 */
public class GroupVirtualAddImple extends BasePresenterImpl implements GroupVirtualAddPresenter {
    private Context context;
    private GroupVirtualAddListener groupVirtualAddListener;

    public GroupVirtualAddImple(Context context, GroupVirtualAddListener groupVirtualAddListener) {
        this.context = context;
        this.groupVirtualAddListener = groupVirtualAddListener;
    }

    @Override
    public void groupVirtualAdd(Map<String, Object> map) {
        // This must come before the API call, because the same map object is what
        // groupVirtualOrderAdd receives.
        HttpUtils.signForObject(map);
        groupVirtualAddListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().groupVirtualOrderAdd(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GroupVirtualOrderAddModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Finish is sent before the error, matching the order on the success path.
                        // The text shown is the message field of the result from ExceptionHandle.
                        groupVirtualAddListener.onRequestFinish();
                        groupVirtualAddListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(GroupVirtualOrderAddModel groupVirtualOrderAddModel) {
                        groupVirtualAddListener.onRequestFinish();
                        groupVirtualAddListener.getData(groupVirtualOrderAddModel);
                    }
                }));
    }
}
