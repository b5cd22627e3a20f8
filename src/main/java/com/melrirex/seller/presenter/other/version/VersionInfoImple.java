/*
 * Fetches version information from the app API service with the given params. It passes the
 * VersionInfoModel, or an error message built by ExceptionHandle, to a VersionInfoListener. The
 * listener hears onRequestStart before the call is subscribed, then onRequestFinish followed by
 * either getData or showError.
 */
package com.melrirex.seller.presenter.other.version;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.other.VersionInfoModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VersionInfoImple extends BasePresenterImpl implements VersionInfoPresenter {

    private Context context;
    private VersionInfoListener versionInfoListener;

    public VersionInfoImple(Context context,VersionInfoListener versionInfoListener) {
        this.context = context;
        this.versionInfoListener = versionInfoListener;
    }

    @Override
    public void versionInfo(Map<String, Object> params) {
        versionInfoListener.onRequestStart();
        // The request runs on the io scheduler, and observeOn moves the observer's callbacks to
        // the Android main thread; the subscription is handed to addSubscription in the base
        // class.
        addSubscription(ApiManager.getInstence().getAppApiService().versionInfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VersionInfoModel>() {
                    // No callback fires here; finishing is reported from onNext or onError.
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {
                        versionInfoListener.onRequestFinish();
                        versionInfoListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override public void onNext(VersionInfoModel model) {
                        versionInfoListener.onRequestFinish();
                        versionInfoListener.getData(model);
                    }
                }));
    }

}
