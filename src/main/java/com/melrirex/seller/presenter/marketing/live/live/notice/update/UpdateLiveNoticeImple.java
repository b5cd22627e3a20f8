/*
 * Submits changes to an existing live-stream notice and reports back to a listener.
 * updateLiveNotice notifies the listener that the request started, runs the service call on the IO
 * scheduler and switches to the Android main thread for the answer. The inner Observer closes the
 * loading state on both paths, then passes either the UpdateLiveNoticeModel or a message from
 * ExceptionHandle. The subscription is added to the base presenter's set via addSubscription.
 */
package com.melrirex.seller.presenter.marketing.live.live.notice.update;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.live.notice.UpdateLiveNoticeModel;
import com.melrirex.seller.model.marketing.live.notice.UpdateLiveNoticeVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改直播预告
 */
public class UpdateLiveNoticeImple extends BasePresenterImpl implements UpdateLiveNoticePresenter {
    /**
     * Used unchecked from updateLiveNotice and from every callback, so it must not be null.
     */
    private UpdateLiveNoticeListener listener;
    private Context context;

    public UpdateLiveNoticeImple(Context context, UpdateLiveNoticeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Static getter through which the anonymous Observer reaches the listener.
     */
    public static UpdateLiveNoticeListener getListener(UpdateLiveNoticeImple updateLiveNoticeImple) {
        return updateLiveNoticeImple.listener;
    }

    @Override
    public void updateLiveNotice(UpdateLiveNoticeVo vo) {
        listener.onRequestStart();
        // The network call runs on the IO scheduler; onNext and onError run on the main thread.
        addSubscription(ApiManager.getInstence().getLiveApiService().updateLiveNotice(vo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateLiveNoticeModel>() {
                    // Empty on purpose, because the request is closed in onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getListener(UpdateLiveNoticeImple.this).onRequestFinish();
                        // handleException maps any failure, network or parsing, to a message
                        // string for showError.
                        getListener(UpdateLiveNoticeImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(UpdateLiveNoticeModel model) {
                        getListener(UpdateLiveNoticeImple.this).onRequestFinish();
                        getListener(UpdateLiveNoticeImple.this).getData(model);
                    }
                }));
    }
}
