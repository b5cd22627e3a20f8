/*
 * Runs a select-by-account request for an account string and reports the result to a
 * PostSelectByAccountListener. The presenter method is postSelectByAccount, but the api service
 * call it makes is postSelectBySubAccount, and results arrive as a PostSelectBySubAccountModel.
 * onRequestStart is called first, the call runs on an IO thread, and the callbacks run on the
 * Android main thread with onRequestFinish before getData or showError.
 */
package com.melrirex.seller.presenter.post.selectByAccount;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.post.PostSelectBySubAccountModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PostSelectByAccountImple extends BasePresenterImpl implements PostSelectByAccountPresenter {
    private Context context;
    private PostSelectByAccountListener postSelectByAccountListener;
    /**
     * Static accessor that the anonymous Observer calls with PostSelectByAccountImple.this to
     * fetch the listener from the constructor.
     */
    public static PostSelectByAccountListener getPostSelectByAccountListener(PostSelectByAccountImple imple) {
        return imple.postSelectByAccountListener;
    }
    public PostSelectByAccountImple(Context context, PostSelectByAccountListener postSelectByAccountListener) {
        this.context = context;
        this.postSelectByAccountListener = postSelectByAccountListener;
    }

    @Override
    public void postSelectByAccount(String account) {
        postSelectByAccountListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformAccountApiService().postSelectBySubAccount(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PostSelectBySubAccountModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Failure path: the throwable goes through ExceptionHandle, and only its
                    // message field reaches the listener.
                    @Override
                    public void onError(Throwable e) {
                        getPostSelectByAccountListener(PostSelectByAccountImple.this).onRequestFinish();
                        getPostSelectByAccountListener(PostSelectByAccountImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(PostSelectBySubAccountModel postSelectBySubAccountModel) {
                        getPostSelectByAccountListener(PostSelectByAccountImple.this).onRequestFinish();
                        getPostSelectByAccountListener(PostSelectByAccountImple.this).getData(postSelectBySubAccountModel);
                    }
                }));
    }
}
