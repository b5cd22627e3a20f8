/*
 * Fetches one group order's details by order code and reports the outcome to a
 * GroupOrderDetailsListener. groupOrderDetails calls onRequestStart, runs the platform API request
 * on the IO scheduler and delivers the result on the Android main thread. The subscription goes to
 * the inherited addSubscription. A model leads to onRequestFinish, then getData. An error leads to
 * onRequestFinish, then showError with the message ExceptionHandle builds from the throwable.
 */
package com.melrirex.seller.presenter.group.groupOrderDetails;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.group.GroupOrderDetailsModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupOrderDetailsImple extends BasePresenterImpl implements GroupOrderDetailsPresenter {

    private GroupOrderDetailsListener groupOrderDetailsListener;
    private Context context;

    public GroupOrderDetailsImple(Context context, GroupOrderDetailsListener groupOrderDetailsListener){
        this.context = context;
        this.groupOrderDetailsListener = groupOrderDetailsListener;
    }

    /* 拼团订单详情 */
    @Override
    public void groupOrderDetails(String orderCode) {   //调用获取拼团订单详情接口
        // Called on the caller's thread before the request is built, so the start signal comes
        // before any result or error.
        groupOrderDetailsListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().groupOrderDetails(orderCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GroupOrderDetailsModel>() {
                    // Completion makes no listener call. onRequestFinish comes only from onNext or
                    // onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        groupOrderDetailsListener.onRequestFinish();
                        groupOrderDetailsListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(GroupOrderDetailsModel groupOrderDetailsModel) {
                        groupOrderDetailsListener.onRequestFinish();
                        groupOrderDetailsListener.getData(groupOrderDetailsModel);
                    }
                }));
    }
}
