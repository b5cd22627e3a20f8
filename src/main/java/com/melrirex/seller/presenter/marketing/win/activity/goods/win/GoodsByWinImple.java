/*
 * Loads the goods tied to one activity, named by activityId and activityType, and passes the
 * GoodsByWinModel or an error message to a GoodsByWinListener. goodsByWin calls onRequestStart,
 * subscribes to the store API call on the io scheduler and observes it on the Android main thread.
 * Each outcome first calls onRequestFinish, then getData on success or showError on failure, while
 * onCompleted adds nothing.
 */
package com.melrirex.seller.presenter.marketing.win.activity.goods.win;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.win.goods.GoodsByWinModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Queries goods of one activity by activityId and activityType as given.
 */
public class GoodsByWinImple extends BasePresenterImpl implements GoodsByWinPresenter {
    private GoodsByWinListener listener;
    private Context context;

    public GoodsByWinImple(Context context, GoodsByWinListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 按活动查询商品
     */
    @Override
    public void goodsByWin(Integer activityId,String activityType) {
        listener.onRequestStart();
        // Neither argument is checked here, so a null activityId or activityType is handed
        // straight to the API service.
        addSubscription(ApiManager.getInstence().getStoreApiService().goodsByWin(activityId,activityType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsByWinModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(GoodsByWinModel model) {
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                })

        );
    }
}
