/*
 * Sends an auth request through the cloud account API service and reports its progress and outcome
 * to a YstAuthListener. ystAuth passes the map to HttpUtils.signForObject and then calls
 * onRequestStart. It subscribes to the call, which runs on the io scheduler and delivers its
 * callbacks on the Android main thread.
 */
package com.melrirex.seller.presenter.yst.auth;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.yst.YstAuthModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YstAuthImple extends BasePresenterImpl implements YstAuthPresenter {

    private Context context;

    private YstAuthListener ystAuthListener;

    public YstAuthImple(Context context, YstAuthListener ystAuthListener) {
        this.context = context;
        this.ystAuthListener = ystAuthListener;
    }

    @Override
    public void ystAuth(Map<String, Object> map) {
        // This must run before the API call receives the map, so the request is built from the map
        // after signForObject has processed it.
        HttpUtils.signForObject(map);

        ystAuthListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getCloudAccountApiService().ystAuth(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<YstAuthModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // onRequestFinish comes before showError or getData on each path. The
                        // empty onCompleted means finishing is never signalled from there.
                        ystAuthListener.onRequestFinish();
                        ystAuthListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(YstAuthModel data) {
                        ystAuthListener.onRequestFinish();
                        ystAuthListener.getData(data);
                    }
                }));
    }
}
