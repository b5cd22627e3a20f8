/*
 * Updates a win activity entry through the store API service and reports the outcome to a
 * WinUpdateListener. winUpdate calls onRequestStart, runs the request on the io scheduler and
 * observes it on the Android main thread, so every listener callback runs there. On success the
 * listener gets onRequestFinish and then getData. On failure it gets onRequestFinish and then
 * showError, with the message that ExceptionHandle derives from the throwable.
 */
package com.melrirex.seller.presenter.marketing.win.activity.update;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.win.activity.WinCreateVo;
import com.melrirex.seller.model.marketing.win.activity.WinUpdateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Package:   com.melrirex.seller.presenter.marketing.win.activity.update
 * ClassName: WinUpdateImple
 * Description: 抽奖修改
 */
public class WinUpdateImple extends BasePresenterImpl implements WinUpdatePresenter {
    private Context context;
    private WinUpdateListener listener;

    public WinUpdateImple(Context context, WinUpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * winId, activityType and vo go to the service unchanged. Each call opens its own subscription.
     */
    @Override
    public void winUpdate(Integer winId, String activityType, WinCreateVo vo) {
        // This fires before the request is built, so the listener is in its started state even if
        // the subscription errors at once.
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService().winUpdate(winId, activityType, vo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<WinUpdateModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Finish is reported before showError, so the progress state has ended by the time
                // the message is shown.
                listener.onRequestFinish();
                listener.showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(WinUpdateModel model) {
                listener.onRequestFinish();
                listener.getData(model);
            }

        }));
    }
}
