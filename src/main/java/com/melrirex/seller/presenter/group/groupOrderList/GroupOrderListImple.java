/*
 * Loads a group order list and reports the outcome to a GroupOrderListListener. groupOrderList
 * calls onRequestStart and sends both maps to the platform API service. It subscribes on the IO
 * scheduler and observes on the main thread. It makes no HttpUtils.signForObject call, unlike
 * GroupListImple and GroupUpdateImple. A GroupOrderListModel leads to onRequestFinish, then
 * getData. An error leads to onRequestFinish, then showError with ExceptionHandle's message.
 */
package com.melrirex.seller.presenter.group.groupOrderList;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.group.GroupOrderListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the group order list; params and body go to the API call as given.
 */
public class GroupOrderListImple extends BasePresenterImpl implements GroupOrderListPresenter {

    private GroupOrderListListener groupOrderListListener;
    private Context context;

    public GroupOrderListImple(Context context, GroupOrderListListener groupOrderListListener) {
       this.context = context;
        this.groupOrderListListener = groupOrderListListener;
    }

    /* 获取拼团订单列表 */
    @Override
    public void groupOrderList(Map<String, Object> params, Map<String, Object> body) {   //调用获取拼团订单列表
        // Runs synchronously before subscribing, so the listener hears of the start before any
        // callback from the request.
        groupOrderListListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().groupOrderList(params, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GroupOrderListModel>() {
                    // Nothing happens here. A stream that completes without emitting a model never
                    // reaches onRequestFinish.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Finish is signalled before the error text, so the listener sees the
                        // request end first.
                        groupOrderListListener.onRequestFinish();
                        groupOrderListListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(GroupOrderListModel groupOrderListModel) {
                        groupOrderListListener.onRequestFinish();
                        groupOrderListListener.getData(groupOrderListModel);
                    }
                }));
    }
}
