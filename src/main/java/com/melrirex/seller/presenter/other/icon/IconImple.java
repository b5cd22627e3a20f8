/*
 * Loads icons from the platform API service's icon endpoint for a page and provider, and reports
 * to an IconListener. icon() signals start at once and runs the request on an io thread. Results
 * return on the main thread, where either path calls onRequestFinish first. It then delivers the
 * IconModel or the message ExceptionHandle builds from the error.
 */
package com.melrirex.seller.presenter.other.icon;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.other.IconModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 模块图标
 */

public class IconImple extends BasePresenterImpl implements IconPresenter {

    private Context context;
    /**
     * Notified of start, finish, data and errors; onRequestStart fires synchronously inside
     * icon().
     */
    private IconListener listener;

    public IconImple(Context context, IconListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void icon(Integer pageNo, Integer pageSize, String providerId) {
        listener.onRequestStart();
        // pageNo, pageSize and providerId are forwarded unchanged. Results come back on the main thread,
        // and the subscription is kept by this presenter.
        addSubscription(ApiManager.getInstence().getPlatformApiService().icon(pageNo, pageSize, providerId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IconModel>() {
                    // Completion is ignored because finish is already reported with the item or
                    // with the error.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        // The shown text comes from the message field that ExceptionHandle derives
                        // from the throwable.
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(IconModel icon) {
                        // Finish comes before getData, so a loading indicator closes before the
                        // icons are bound.
                        listener.onRequestFinish();
                        listener.getData(icon);
                    }
                }));
    }
}
