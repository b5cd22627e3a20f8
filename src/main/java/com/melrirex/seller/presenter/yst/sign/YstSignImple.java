/*
 * Sends a ystSign request through the cloud-account API service and reports its progress and
 * outcome to a YstSignListener. The caller's map first goes through HttpUtils.signForObject, then
 * onRequestStart fires. The call then runs on the IO scheduler, and its result or error arrives on
 * the Android main thread, where the listener can update views.
 */
package com.melrirex.seller.presenter.yst.sign;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.yst.YstSignModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YstSignImple extends BasePresenterImpl implements YstSignPresenter {
    private Context context;
    private YstSignListener ystSignListener;

    public YstSignImple(Context context, YstSignListener ystSignListener) {
        this.context = context;
        this.ystSignListener = ystSignListener;
    }

    @Override
    public void ystSign(Map<String, Object> params) {
        // This works on the same map object that is then handed to the service, so its effect is
        // part of the request.
        HttpUtils.signForObject(params);
        // With a null listener this call throws after signing and before any request is made.
        ystSignListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getCloudAccountApiService().ystSign(
                params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<YstSignModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // In both outcomes the request state is closed before the message or data
                        // is delivered.
                        ystSignListener.onRequestFinish();
                        // Only the message field of ExceptionHandle's converted result reaches the
                        // listener; the throwable itself is not passed on.
                        ystSignListener.showError(ExceptionHandle.handleException(throwable).message);
                    }

                    @Override
                    public void onNext(YstSignModel model) {
                        ystSignListener.onRequestFinish();
                        ystSignListener.getData(model);
                    }
                }));
    }
}
