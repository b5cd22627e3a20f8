/*
 * Loads a list of posts from a params map and a sort map and delivers the PostListModel to a
 * PostListListener. Both maps are passed as given to the api service's postList, with no HttpUtils
 * step on them here. The request runs on an IO thread and its outcome arrives on the Android main
 * thread, where onRequestFinish always precedes getData or showError.
 */
package com.melrirex.seller.presenter.post.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.post.PostListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PostListImple extends BasePresenterImpl implements PostListPresenter {
    private Context context;
    private PostListListener postListListener;
    public static PostListListener getPostListListener(PostListImple imple) {
        return imple.postListListener;
    }
    public PostListImple(Context context, PostListListener postListListener) {
        this.context = context;
        this.postListListener = postListListener;
    }

    /**
     * params and sort stay separate maps, and the api call receives them in that order.
     */
    @Override
    public void postList(Map<String, Object> params, Map<String, Object> sort) {
        postListListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformAccountApiService().postList(params, sort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PostListModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getPostListListener(PostListImple.this).onRequestFinish();
                        getPostListListener(PostListImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    // On success, the listener's loading state is ended before the list model is
                    // delivered.
                    @Override
                    public void onNext(PostListModel postListModel) {
                        getPostListListener(PostListImple.this).onRequestFinish();
                        getPostListListener(PostListImple.this).getData(postListModel);
                    }
                }));
    }
}
