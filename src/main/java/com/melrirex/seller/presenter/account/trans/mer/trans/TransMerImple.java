/*
 * Sends a TransMerVo to the platform API service and reports the outcome to a TransMerListener.
 * transMer signals start on the listener, then subscribes with the request on the IO scheduler and
 * the callbacks on the Android main thread. When a result or error arrives, it ends the request on
 * the listener before passing on either the TransMerModel or an error message. The subscription
 * goes to the base class through addSubscription.
 */
package com.melrirex.seller.presenter.account.trans.mer.trans;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.account.TransMerModel;
import com.melrirex.seller.model.account.TransMerVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransMerImple extends BasePresenterImpl implements TransMerPresenter {
    private Context context;
    private TransMerListener listener;

    public TransMerImple(Context context, TransMerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Gives the anonymous observer the listener of the presenter that created it; it returns the
     * same object as the listener field.
     */
    public static TransMerListener getListener(TransMerImple presenter) {
        return presenter.listener;
    }

    @Override
    public void transMer(TransMerVo vo) {
        // Called before subscribing, so the start callback comes before any result or error.
        listener.onRequestStart();
        Subscription s = ApiManager.getInstence().getPlatformApiService().transMer(vo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TransMerModel>() {
                    // Left empty; the finish callback is made in onNext or onError instead.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        getListener(TransMerImple.this).onRequestFinish();
                        // ExceptionHandle turns the throwable into an object, and only its message
                        // text is shown.
                        getListener(TransMerImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(TransMerModel model) {
                        getListener(TransMerImple.this).onRequestFinish();
                        getListener(TransMerImple.this).getData(model);
                    }
                });
        addSubscription(s);
    }
}
