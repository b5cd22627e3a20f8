/*
 * Sends a create request for a win activity built from a value object and reports the result to a
 * listener. winCreate calls onRequestStart, then subscribes to the API call with the work on the
 * IO scheduler and the callbacks on the Android main thread. On a response the listener gets
 * onRequestFinish and then getData. On failure it gets onRequestFinish and then showError with a
 * message derived from the throwable.
 */
package com.melrirex.seller.presenter.marketing.win.activity.create;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.win.activity.WinCreateModel;
import com.melrirex.seller.model.marketing.win.activity.WinCreateVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WinCreateImple extends BasePresenterImpl implements WinCreatePresenter  {


    private Context context;
    /**
     * Receives all request callbacks and is used without a null check.
     */
    private WinCreateListener listener;


    public WinCreateImple(Context context, WinCreateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void winCreate(WinCreateVo vo) {
         listener.onRequestStart();
        // The subscription is passed to the base class; the result itself only reaches the
        // listener through the observer.
        addSubscription(
                ApiManager.getInstence().getStoreApiService().winCreate(vo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<WinCreateModel>() {
                                       // Empty on purpose here: the finish callback already ran in
                                       // onNext.
                                       @Override
                                       public void onCompleted() {


                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           listener.onRequestFinish();
                                           listener.showError(ExceptionHandle.handleException(e).message);
                                       }

                                       @Override
                                       public void onNext(WinCreateModel res) {
                                           listener.onRequestFinish();
                                           listener.getData(res);
                                       }
                                   }
                        ));

    }
}
