/*
 * Sends an add-post request built from a parameter map and reports the outcome to a
 * PostAddListener. postAdd passes the map to HttpUtils.signForObject, calls onRequestStart, then
 * subscribes to the api call on an RxJava IO thread with results observed on the Android main
 * thread. Both onNext and onError call onRequestFinish first, then getData or showError.
 */
package com.melrirex.seller.presenter.post.add;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.post.PostAddModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PostAddImple extends BasePresenterImpl implements PostAddPresenter {
    private Context context;
    private PostAddListener postAddListener;
    /**
     * Static accessor that the anonymous Observer calls with PostAddImple.this to reach the
     * listener given to the constructor.
     */
    public static PostAddListener getPostAddListener(PostAddImple imple) {
        return imple.postAddListener;
    }
    public PostAddImple(Context context, PostAddListener postAddListener) {
        this.context = context;
        this.postAddListener = postAddListener;
    }

    @Override
    public void postAdd(Map<String, Object> params) {
        HttpUtils.signForObject(params);
        postAddListener.onRequestStart();
        // The subscription is handed to addSubscription from BasePresenterImpl, and onRequestStart
        // has already run synchronously on the caller's thread by this point.
        addSubscription(ApiManager.getInstence().getPlatformAccountApiService().postAdd(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PostAddModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getPostAddListener(PostAddImple.this).onRequestFinish();
                        getPostAddListener(PostAddImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(PostAddModel postAddModel) {
                        getPostAddListener(PostAddImple.this).onRequestFinish();
                        getPostAddListener(PostAddImple.this).getData(postAddModel);
                    }
                }));
    }
}
