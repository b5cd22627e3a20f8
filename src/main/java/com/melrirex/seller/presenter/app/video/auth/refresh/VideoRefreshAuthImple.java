/*
 * Asks the app API service to refresh a video's authorization and passes the outcome to a
 * listener. videoRefreshAuth announces the start, performs the call off the main thread, then on
 * the main thread reports finish followed by either the model or an error message. The
 * subscription goes to the base presenter's addSubscription.
 */
package com.melrirex.seller.presenter.app.video.auth.refresh;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.app.video.VideoRefreshAuthModel;
import com.melrirex.seller.model.app.video.VideoRefreshAuthVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 刷新憑證
 */
public class VideoRefreshAuthImple extends BasePresenterImpl implements VideoRefreshAuthPresenter {
    private Context context;
    /**
     * Every callback dereferences this directly, so a null listener would fail at the first call.
     */
    private VideoRefreshAuthListener listener;

    public VideoRefreshAuthImple(Context context, VideoRefreshAuthListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void videoRefreshAuth(String videoId, VideoRefreshAuthVo videoRefreshAuthVo) {
        // Called synchronously before subscribing, so the start always comes before the matching
        // finish.
        listener.onRequestStart();
        // The io scheduler carries the request and the main thread receives results, keeping
        // listener calls on the UI thread. Repeated calls each start their own request.
        addSubscription(ApiManager.getInstence().getAppApiService()
                .videoRefreshAuth(videoId, videoRefreshAuthVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VideoRefreshAuthModel>() {
                    // Nothing happens on completion; all listener work sits in onNext and onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Finish precedes the error so start and finish stay paired when the
                        // request fails.
                        listener.onRequestFinish();
                        // Only the message field of ExceptionHandle's result is passed to
                        // showError.
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(VideoRefreshAuthModel model) {
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                })
        );
    }
}
