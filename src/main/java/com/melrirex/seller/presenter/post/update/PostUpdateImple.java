/*
 * Sends an update-post request from a parameter map and reports the PostUpdateModel or an error
 * message to a PostUpdateListener. It follows the same order as adding a post:
 * HttpUtils.signForObject runs on the map, onRequestStart is signalled, and the api call is
 * subscribed on an IO thread with callbacks on the Android main thread.
 */
package com.melrirex.seller.presenter.post.update;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.post.PostUpdateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PostUpdateImple extends BasePresenterImpl implements PostUpdatePresenter {
    private Context context;
    private PostUpdateListener postUpdateListener;
    public static PostUpdateListener getPostUpdateListener(PostUpdateImple imple) {
        return imple.postUpdateListener;
    }
    public PostUpdateImple(Context context, PostUpdateListener postUpdateListener) {
        this.context = context;
        this.postUpdateListener = postUpdateListener;
    }

    @Override
    public void postUpdate(Map<String, Object> params) {
        // Runs before onRequestStart and before the api call, so the map object this helper
        // receives is the same one that is sent.
        HttpUtils.signForObject(params);
        postUpdateListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformAccountApiService().postUpdate(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PostUpdateModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // onRequestFinish comes before showError here, matching the order in
                        // onNext.
                        getPostUpdateListener(PostUpdateImple.this).onRequestFinish();
                        getPostUpdateListener(PostUpdateImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(PostUpdateModel postUpdateModel) {
                        getPostUpdateListener(PostUpdateImple.this).onRequestFinish();
                        getPostUpdateListener(PostUpdateImple.this).getData(postUpdateModel);
                    }
                }));
    }
}
