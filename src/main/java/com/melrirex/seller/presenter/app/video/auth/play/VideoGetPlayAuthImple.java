/*
 * Fetches play authorization for a video from the app API service and reports the result to a
 * listener. videoGetPlayAuth first signals the start, then runs the call in the background and
 * delivers either the model or an error message on the Android main thread. In both outcomes
 * onRequestFinish comes first. The subscription is handed to the base presenter's addSubscription.
 */
package com.melrirex.seller.presenter.app.video.auth.play;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.app.video.VideoGetPlayAuthModel;
import com.melrirex.seller.model.app.video.VideoGetPlayAuthVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取播放凭证
 */
public class VideoGetPlayAuthImple extends BasePresenterImpl implements VideoGetPlayAuthPresenter {
    private Context context;
    /**
     * Receives every callback without a null check, so it must be non-null.
     */
    private VideoGetPlayAuthListener listener;

    public VideoGetPlayAuthImple(Context context, VideoGetPlayAuthListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void videoGetPlayAuth(String videoId, VideoGetPlayAuthVo videoGetPlayAuthVo) {
        // Runs on the caller's thread before the request is subscribed, so the start signal
        // precedes any finish signal.
        listener.onRequestStart();
        // Work runs on the io scheduler and results arrive on the main thread, so callbacks may
        // touch views. Each call builds a new request, with no guard against overlap.
        addSubscription(ApiManager.getInstence().getAppApiService()
                .videoGetPlayAuth(videoId, videoGetPlayAuthVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VideoGetPlayAuthModel>() {
                    // Completion does nothing; the listener hears only through onNext or onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Finish is reported ahead of the error text, so a start is matched by a
                        // finish on failure too.
                        listener.onRequestFinish();
                        // ExceptionHandle turns the throwable into an object; only its message
                        // field reaches the listener.
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(VideoGetPlayAuthModel model) {
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                })
        );
    }
}
