/*
 * Requests upload authorization for a video, identified by title and file name, from the app API
 * service. videoGetUploadAuth tells the listener a request began and runs the call on a background
 * scheduler. On the main thread it reports finish, then either hands over the model or shows an
 * error message. The subscription is registered through the base presenter's addSubscription.
 */
package com.melrirex.seller.presenter.app.video.auth.upload;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.app.video.VideoGetUploadAuthModel;
import com.melrirex.seller.model.app.video.VideoGetUploadAuthVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取上传視頻凭证
 */
public class VideoGetUploadAuthImple extends BasePresenterImpl implements VideoGetUploadAuthPresenter {
    private Context context;
    /**
     * Target of every callback; it is used without a null check, so it must be supplied non-null.
     */
    private VideoGetUploadAuthListener listener;

    public VideoGetUploadAuthImple(Context context, VideoGetUploadAuthListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void videoGetUploadAuth(String title, String fileName, VideoGetUploadAuthVo videoGetUploadAuthVo) {
        // Fired on the caller's thread before the request is subscribed, so it always precedes the
        // finish callback.
        listener.onRequestStart();
        // title and fileName are passed as given alongside the request object. The call runs on io
        // and results are observed on the main thread. Each invocation makes a separate request.
        addSubscription(ApiManager.getInstence().getAppApiService()
                .videoGetUploadAuth(title, fileName, videoGetUploadAuthVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VideoGetUploadAuthModel>() {
                    // Left empty; the listener is driven only by onNext and onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Finish is sent before the error so the start signal is balanced even
                        // when the call fails.
                        listener.onRequestFinish();
                        // ExceptionHandle converts the throwable, and only its message text
                        // reaches the listener.
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(VideoGetUploadAuthModel model) {
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                })
        );
    }
}
