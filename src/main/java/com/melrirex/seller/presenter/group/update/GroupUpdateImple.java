/*
 * Saves an edited group activity from a parameter map and reports the outcome to a
 * GroupUpdateListener. groupUpdate passes the map through HttpUtils.signForObject and calls
 * onRequestStart. It then runs the platform API update on the IO scheduler, observes on the main
 * thread and registers the subscription through addSubscription. A GroupUpdateModel leads to
 * onRequestFinish, then getData. An error leads to onRequestFinish, then showError with
 * ExceptionHandle's message.
 */
package com.melrirex.seller.presenter.group.update;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.group.GroupUpdateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupUpdateImple extends BasePresenterImpl implements GroupUpdatePresenter {

    private GroupUpdateListener groupUpdateListener;
    private Context context;

    public GroupUpdateImple(Context context, GroupUpdateListener groupUpdateListener) {
       this.context = context;
        this.groupUpdateListener = groupUpdateListener;
    }
    /* 编辑保存拼团活动 */
    @Override
    public void groupUpdate(Map<String, Object> params) {   //调用编辑保存拼团接口
        // The same map object goes to groupUpdate afterwards, so this call has to come first for
        // its effect on params to reach the request.
        HttpUtils.signForObject(params);
        groupUpdateListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().groupUpdate(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GroupUpdateModel>() {
                    // No listener call on completion. onRequestFinish comes only from onError or
                    // onNext.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        groupUpdateListener.onRequestFinish();
                        groupUpdateListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(GroupUpdateModel groupUpdateModel) {
                        groupUpdateListener.onRequestFinish();
                        groupUpdateListener.getData(groupUpdateModel);
                    }
                }));
    }
}
