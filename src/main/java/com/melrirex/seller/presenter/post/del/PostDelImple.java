/*
 * Sends a delete request for a post id and reports the result to a PostDelListener. postDel calls
 * onRequestStart, then subscribes to the api call on an IO thread with callbacks on the Android
 * main thread. Both onNext and onError call onRequestFinish before getData or showError. The id
 * goes straight to the api call with no HttpUtils step.
 */
package com.melrirex.seller.presenter.post.del;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.post.PostDelModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PostDelImple extends BasePresenterImpl implements PostDelPresenter {
    private Context context;
    private PostDelListener postDelListener;
    public static PostDelListener getPostDelListener(PostDelImple imple) {
        return imple.postDelListener;
    }
    public PostDelImple(Context context, PostDelListener postDelListener) {
        this.context = context;
        this.postDelListener = postDelListener;
    }

    @Override
    public void postDel(Integer id) {
        // Called before the request is subscribed, so the listener sees start before any finish
        // callback.
        postDelListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformAccountApiService().postDel(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PostDelModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error path: finish is signalled first, then ExceptionHandle turns the
                        // throwable into an object whose message field is shown.
                        getPostDelListener(PostDelImple.this).onRequestFinish();
                        getPostDelListener(PostDelImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(PostDelModel postDelModel) {
                        getPostDelListener(PostDelImple.this).onRequestFinish();
                        getPostDelListener(PostDelImple.this).getData(postDelModel);
                    }
                }));
    }
}
