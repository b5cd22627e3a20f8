/*
 * Sends a MyAgreementListVo to the store API service and hands the resulting MyAgreementListModel,
 * or an error message, to a MyAgreementListListener. myAgreementList marks the request as started,
 * runs the call on the IO scheduler and observes on the Android main thread, so the listener
 * callbacks run there. Each outcome first calls onRequestFinish and then getData or showError. The
 * subscription is passed to addSubscription.
 */
package com.melrirex.seller.presenter.agreement.mine;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.agreement.MyAgreementListModel;
import com.melrirex.seller.model.agreement.MyAgreementListVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyAgreementListImple extends BasePresenterImpl implements MyAgreementListPresenter{
    private Context context;
    private MyAgreementListListener listener;

    public MyAgreementListImple(Context context, MyAgreementListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Static helper that returns the presenter's listener field; the observer calls it with
     * MyAgreementListImple.this.
     */
    public static MyAgreementListListener getListener(MyAgreementListImple presenter) {
        return presenter.listener;
    }

    @Override
    public void myAgreementList(MyAgreementListVo vo) {
        listener.onRequestStart();
        // subscribeOn moves the service call off the calling thread, and observeOn brings the
        // results back to the main thread.
        Subscription s = ApiManager.getInstence().getStoreApiService().myAgreementList(vo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyAgreementListModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        getListener(MyAgreementListImple.this).onRequestFinish();
                        // ExceptionHandle maps the throwable, and only its message text reaches
                        // the listener.
                        getListener(MyAgreementListImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(MyAgreementListModel model) {
                        getListener(MyAgreementListImple.this).onRequestFinish();
                        getListener(MyAgreementListImple.this).getData(model);
                    }
                });
        addSubscription(s);
    }
}
