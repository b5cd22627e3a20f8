/*
 * Fetches one post's details by id and hands the resulting PostDetailsModel to a
 * PostDetailsListener. postDetails signals onRequestStart, runs the api call on an RxJava IO
 * thread and observes on the Android main thread, so the listener callbacks can update views.
 * Results and failures both end the request through onRequestFinish before getData or showError is
 * called.
 */
package com.melrirex.seller.presenter.post.details;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.post.PostDetailsModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PostDetailsImple extends BasePresenterImpl implements PostDetailsPresenter {
    private Context context;
    private PostDetailsListener postDetailsListener;
    /**
     * Static accessor used inside the anonymous Observer, passed PostDetailsImple.this, to read
     * the listener set in the constructor.
     */
    public static PostDetailsListener getPostDetailsListener(PostDetailsImple imple) {
        return imple.postDetailsListener;
    }
    public PostDetailsImple(Context context, PostDetailsListener postDetailsListener) {
        this.context = context;
        this.postDetailsListener = postDetailsListener;
    }

    @Override
    public void postDetails(Integer id) {
        postDetailsListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformAccountApiService().postDetails(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PostDetailsModel>() {
                    // Completion does nothing; the request is closed out in onNext or onError
                    // instead.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getPostDetailsListener(PostDetailsImple.this).onRequestFinish();
                        getPostDetailsListener(PostDetailsImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(PostDetailsModel postDetailsModel) {
                        getPostDetailsListener(PostDetailsImple.this).onRequestFinish();
                        getPostDetailsListener(PostDetailsImple.this).getData(postDetailsModel);
                    }
                }));
    }
}
