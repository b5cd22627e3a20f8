/*
 * Creates a live session through the live API service and reports progress and result to a
 * LiveCreateListener. liveCreate signals start on the calling thread, runs the request on the
 * RxJava io scheduler, and delivers callbacks on the Android main thread. Either outcome first
 * calls onRequestFinish, then passes the model to getData or the ExceptionHandle message to
 * showError.
 */
package com.melrirex.seller.presenter.marketing.live.live.create;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.live.LiveCreateModel;
import com.melrirex.seller.model.marketing.live.LiveCreateVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveCreateImple extends BasePresenterImpl implements LiveCreatePresenter {

    private Context context;
    private LiveCreateListener listener;

    public LiveCreateImple(Context context, LiveCreateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns the private listener field; the Observer below uses it through LiveCreateImple.this.
     */
    public static LiveCreateListener getListener(LiveCreateImple presenterImp) {
        return presenterImp.listener;
    }

    @Override
    public void liveCreate(LiveCreateVo liveCreateVo) {
        // Fired synchronously, before the subscription starts.
        getListener(this).onRequestStart();
        // The Vo is forwarded as given, with no null check here; the subscription goes to the
        // inherited addSubscription.
        addSubscription(ApiManager.getInstence().getLiveApiService().liveCreate(liveCreateVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LiveCreateModel>() {
                    // Empty, so finish is reported only from onNext or onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Finish is called before the error message is shown.
                        getListener(LiveCreateImple.this).onRequestFinish();
                        getListener(LiveCreateImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(LiveCreateModel model) {
                        getListener(LiveCreateImple.this).onRequestFinish();
                        getListener(LiveCreateImple.this).getData(model);
                    }
                }));
    }

}
