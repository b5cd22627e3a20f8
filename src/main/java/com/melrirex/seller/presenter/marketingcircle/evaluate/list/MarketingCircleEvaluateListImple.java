/*
 * Fetches the comment list for a marketing circle article and hands it to a listener.
 * marketingCircleEvaluateList signals start, requests the list from the platform marketing API
 * service on the IO scheduler, and observes on the Android main thread. The listener then gets a
 * finish signal, followed by either the list model or an error message.
 */
package com.melrirex.seller.presenter.marketingcircle.evaluate.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketingcircle.MarketingCircleEvaluateListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * MarketingCircle评论查询列表
 *
 */
public class MarketingCircleEvaluateListImple extends BasePresenterImpl implements MarketingCircleEvaluateListPresenter {

    private Context context;
    private MarketingCircleEvaluateListListener listener;

    public MarketingCircleEvaluateListImple(Context context, MarketingCircleEvaluateListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Loads the comments for one article; articleId goes to the API unchanged and a null is not
     * checked here.
     */
    @Override
    public void marketingCircleEvaluateList(Long articleId) {
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().marketingCircleEvaluateList(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MarketingCircleEvaluateListModel>() {
                    // Left empty because finish is already signalled by onNext or onError, so
                    // completion adds no listener call.
                    @Override
                    public void onCompleted() {
                    }


                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(MarketingCircleEvaluateListModel model) {
                        // Finish precedes getData here, just as it precedes showError in onError,
                        // so both outcomes reach the listener in the same order.
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                }));
    }
}
