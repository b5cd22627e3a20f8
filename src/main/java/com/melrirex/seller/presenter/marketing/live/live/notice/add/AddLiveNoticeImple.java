/*
 * Creates a live-stream notice through the live API and reports the outcome to a view listener.
 * addLiveNotice calls onRequestStart, then subscribes to the service call on the IO scheduler with
 * results observed on the Android main thread. Each result path calls onRequestFinish first, then
 * either getData with the reply or showError with a handled message. The subscription goes to the
 * base presenter through addSubscription.
 */
package com.melrirex.seller.presenter.marketing.live.live.notice.add;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.live.notice.AddLiveNoticeModel;
import com.melrirex.seller.model.marketing.live.notice.AddLiveNoticeVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加直播预告
 */
public class AddLiveNoticeImple extends BasePresenterImpl implements AddLiveNoticePresenter {
    /**
     * Needs to be non-null, since addLiveNotice calls it before anything else.
     */
    private AddLiveNoticeListener listener;
    private Context context;

    public AddLiveNoticeImple(Context context, AddLiveNoticeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Lets the anonymous Observer read the listener field of the enclosing presenter.
     */
    public static AddLiveNoticeListener getListener(AddLiveNoticeImple addLiveNoticeImple) {
        return addLiveNoticeImple.listener;
    }

    @Override
    public void addLiveNotice(AddLiveNoticeVo vo) {
        // Start is signalled before subscribing, so the view can show loading before any reply
        // arrives.
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getLiveApiService().addLiveNotice(vo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddLiveNoticeModel>() {
                    // Nothing to do here, because onNext has already ended the request.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getListener(AddLiveNoticeImple.this).onRequestFinish();
                        getListener(AddLiveNoticeImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(AddLiveNoticeModel model) {
                        // Finish comes before getData, so the loading state is cleared before the
                        // data is shown.
                        getListener(AddLiveNoticeImple.this).onRequestFinish();
                        getListener(AddLiveNoticeImple.this).getData(model);
                    }
                }));
    }
}
