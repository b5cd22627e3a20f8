/*
 * Fetches a page of live-stream types from the live API and delivers it to a listener.
 * liveTypeList signals start, then subscribes to the service call with work on the IO scheduler
 * and results on the Android main thread. Both result paths call onRequestFinish before handing
 * over either the LiveTypeListModel or a handled error message. The subscription is registered
 * with the base presenter through addSubscription.
 */
package com.melrirex.seller.presenter.marketing.live.live.type.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.live.LiveTypeListModel;
import com.melrirex.seller.model.marketing.live.LiveTypeListVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 直播类型列表
 */
public class LiveTypeListImple extends BasePresenterImpl implements LiveTypeListPresenter {
    /**
     * Must be set to a non-null listener, because liveTypeList uses it at once.
     */
    private LiveTypeListListener listener;
    private Context context;

    public LiveTypeListImple(Context context, LiveTypeListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Lets the inner Observer obtain this presenter's listener.
     */
    public static LiveTypeListListener getListener(LiveTypeListImple liveTypeListImple) {
        return liveTypeListImple.listener;
    }

    @Override
    public void liveTypeList(int currentPage,int pageSize,LiveTypeListVo vo) {
        listener.onRequestStart();
        // currentPage and pageSize are forwarded as given with vo; for example, (1, 10) reaches
        // the service as 1 and 10.
        addSubscription(ApiManager.getInstence().getLiveApiService().liveTypeList(currentPage,pageSize,vo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LiveTypeListModel>() {
                    // No work here, because the request is already closed by onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getListener(LiveTypeListImple.this).onRequestFinish();
                        getListener(LiveTypeListImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(LiveTypeListModel model) {
                        // The loading state is cleared before the list is handed to the view.
                        getListener(LiveTypeListImple.this).onRequestFinish();
                        getListener(LiveTypeListImple.this).getData(model);
                    }
                }));
    }
}
