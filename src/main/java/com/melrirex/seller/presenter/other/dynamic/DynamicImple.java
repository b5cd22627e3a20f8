/*
 * Requests data from the app API service's dynamicInfo endpoint and reports to a DynamicListener.
 * dynamic() calls onRequestStart at once, then sends the query and params maps. The call runs on
 * an io thread and its result is delivered on the Android main thread. Each outcome calls
 * onRequestFinish first, then passes either the DynamicModel or an error message.
 */
package com.melrirex.seller.presenter.other.dynamic;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.other.DynamicModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取动态信息
 */

public class DynamicImple extends BasePresenterImpl implements DynamicPresenter {

    private Context context;
    /**
     * Receives every callback of a request; it must be set before dynamic() runs, because
     * onRequestStart is called synchronously inside it.
     */
    private DynamicListener dynamicInfoListener;

    public DynamicImple(Context context, DynamicListener dynamicInfoListener) {
        this.context = context;
        this.dynamicInfoListener = dynamicInfoListener;
    }

    @Override
    public void dynamic(Map<String, Object> query,Map<String, Object> params) {
        dynamicInfoListener.onRequestStart();
        // The call is built on the caller's thread, executed on Schedulers.io(), and observed on
        // the main thread so listener callbacks can touch views; the subscription is handed to
        // addSubscription from BasePresenterImpl.
        addSubscription(ApiManager.getInstence().getAppApiService().dynamicInfo(query, params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DynamicModel>() {
                    // Nothing happens on completion; the listener hears onRequestFinish only from
                    // onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dynamicInfoListener.onRequestFinish();
                        // The text shown is the message field of the result that ExceptionHandle
                        // builds from the throwable.
                        dynamicInfoListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(DynamicModel data) {
                        // Finish is reported before the data, so any loading state ends before the
                        // model is handed over.
                        dynamicInfoListener.onRequestFinish();
                        dynamicInfoListener.getData(data);
                    }
                }));
    }
}
