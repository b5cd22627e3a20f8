/*
 * Creates a group buy from a field map and reports the result to a GroupAddListener. The map is
 * first passed through HttpUtils.signForObject. It is then sent with groupAdd on the platform API
 * service, running on an IO thread. Callbacks come back on the main thread as onRequestFinish,
 * followed by getData or showError.
 */
package com.melrirex.seller.presenter.group.add;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.group.GroupAddModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加团购实现
 */
public class GroupAddImple extends BasePresenterImpl implements GroupAddPresenter {
    private Context context;
    private GroupAddListener groupAddListener;

    public GroupAddImple(Context context, GroupAddListener groupAddListener) {
        this.context = context;
        this.groupAddListener = groupAddListener;
    }

    @Override
    public void groupAdd(Map<String, Object> map) {
        // This runs on the caller's own map before the request is built, so groupAdd sends the map
        // as it stands afterwards. Moving it after the API call would send the map before that
        // call had run on it.
        HttpUtils.signForObject(map);
        groupAddListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().groupAdd(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GroupAddModel>() {
                    // Completion is ignored; the finish signal comes from onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        groupAddListener.onRequestFinish();
                        groupAddListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(GroupAddModel groupAddModel) {
                        groupAddListener.onRequestFinish();
                        groupAddListener.getData(groupAddModel);
                    }
                }));
    }
}
