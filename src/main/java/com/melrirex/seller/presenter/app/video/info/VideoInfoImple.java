/*
 * Loads video information from the app API service by video id and forwards it to a listener.
 * videoInfo signals the start, performs the request on a background scheduler and switches to the
 * main thread for results. There it calls onRequestFinish, then getData or showError. The
 * subscription is passed to the base presenter's addSubscription.
 */
package com.melrirex.seller.presenter.app.video.info;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.app.video.VideoInfoModel;
import com.melrirex.seller.model.app.video.VideoInfoVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取視頻-點播地址
 */
public class VideoInfoImple extends BasePresenterImpl implements VideoInfoPresenter {
    private Context context;
    /**
     * Dereferenced in every callback without a check, so it must not be null.
     */
    private VideoInfoListener listener;

    public VideoInfoImple(Context context, VideoInfoListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void videoInfo(String videoId, VideoInfoVo videoInfoVo) {
        // Issued before subscribing, so the start precedes any finish from the observer.
        listener.onRequestStart();
        // Work runs on io and results land on the main thread. Each call makes a fresh request.
        addSubscription(ApiManager.getInstence().getAppApiService()
                .videoInfo(videoId, videoInfoVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VideoInfoModel>() {
                    // No action on completion; results reach the listener only through onNext and
                    // onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Finish is reported before the error so start and finish stay paired on
                        // failure.
                        listener.onRequestFinish();
                        // Only the message field of the handled exception is shown.
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(VideoInfoModel model) {
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                })
        );
    }
}
