/*
 * Loads one page of live streams from the live API and gives it to a listener. livePage passes the
 * page number, page size and filter object to the service on the IO scheduler and observes the
 * reply on the Android main thread. The Observer ends the loading state, then delivers the
 * LivePageModel or an error message. The subscription is kept through the base presenter's
 * addSubscription.
 */
package com.melrirex.seller.presenter.marketing.live.live.page;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.live.LivePageModel;
import com.melrirex.seller.model.marketing.live.LivePageVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 直播分页列表
 */
public class LivePageImple extends BasePresenterImpl implements LivePagePresenter {
    /**
     * Required to be non-null, since livePage calls it without checking.
     */
    private LivePageListener listener;
    private Context context;

    public LivePageImple(Context context, LivePageListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Static access to the listener for the anonymous Observer below.
     */
    public static LivePageListener getListener(LivePageImple livePageImple) {
        return livePageImple.listener;
    }

    @Override
    public void livePage(int currentPage,int pageSize,LivePageVo vo) {
        listener.onRequestStart();
        // Paging values go through unchanged; for example, livePage(2, 20, vo) makes the service
        // receive exactly 2 and 20 along with vo.
        addSubscription(ApiManager.getInstence().getLiveApiService().livePage(currentPage,pageSize,vo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LivePageModel>() {
                    // Intentionally empty, because onNext already reported the finish.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getListener(LivePageImple.this).onRequestFinish();
                        // Errors are turned into a message by ExceptionHandle after the loading
                        // state is closed.
                        getListener(LivePageImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(LivePageModel model) {
                        getListener(LivePageImple.this).onRequestFinish();
                        getListener(LivePageImple.this).getData(model);
                    }
                }));
    }
}
