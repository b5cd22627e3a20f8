/*
 * Requests authority data for an Integer post id from the platform account API service and
 * forwards the outcome to an AuthoritySelectByPostListener. The flow signals onRequestStart, runs
 * the request on the io scheduler, delivers the callbacks on the Android main thread and registers
 * the subscription through addSubscription.
 */
package com.melrirex.seller.presenter.authority.listByPost;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.authority.AuthoritySelectByPostModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 根据岗位ID查商家账号权限接口
 */
public class AuthoritySelectByPostImple extends BasePresenterImpl implements AuthoritySelectByPostPresenter {
    private Context context;
    /**
     * Target of all start, finish, data and error callbacks; it is assigned only by the
     * constructor.
     */
    private AuthoritySelectByPostListener authoritySelectByPostListener;

    public AuthoritySelectByPostImple(Context context, AuthoritySelectByPostListener authoritySelectByPostListener) {
        this.context = context;
        this.authoritySelectByPostListener = authoritySelectByPostListener;
    }


    @Override
    public void authoritySelectByPost(Integer id) {
        // Fires before the service call, so start always precedes the finish that either branch
        // later signals.
        authoritySelectByPostListener.onRequestStart();
        Subscription subscription = ApiManager.getInstence().getPlatformAccountApiService().authoritySelectByPost(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AuthoritySelectByPostModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Each outcome calls onRequestFinish first and then either showError with
                        // the handled message or getData with the model. onCompleted is left
                        // empty.
                        authoritySelectByPostListener.onRequestFinish();
                        authoritySelectByPostListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(AuthoritySelectByPostModel model) {
                        authoritySelectByPostListener.onRequestFinish();
                        authoritySelectByPostListener.getData(model);
                    }
                });
        addSubscription(subscription);

    }

}
