/*
 * Requests the group list for a query map and reports the outcome to a GroupListListener.
 * groupList first passes the map to HttpUtils.signForObject, then calls onRequestStart. It runs
 * the platform API call on the IO scheduler and hands results to the main thread. A GroupListModel
 * leads to onRequestFinish, then getData. An error leads to onRequestFinish, then showError with
 * ExceptionHandle's message.
 */
package com.melrirex.seller.presenter.group.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.group.GroupListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupListImple extends BasePresenterImpl implements GroupListPresenter {

    private GroupListListener groupListListener;
    private Context context;

    public GroupListImple(Context context, GroupListListener groupListListener) {
       this.context = context;
        this.groupListListener = groupListListener;
    }

    /* 获取拼团列表 */
    @Override
    public void groupList(Map<String, Object> params) {   //调用获取拼团列表接口
        // The same map object is later passed to groupList, so this call must come first for its
        // effect on params to reach the request.
        HttpUtils.signForObject(params);
        groupListListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().groupList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GroupListModel>() {
                    // Completion alone calls nothing on the listener. Only onNext or onError ends
                    // the request for it.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        groupListListener.onRequestFinish();
                        groupListListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(GroupListModel groupListModel) {
                        groupListListener.onRequestFinish();
                        groupListListener.getData(groupListModel);
                    }
                }));
    }
}
