/*
 * Posts a new marketing circle comment and reports the outcome to a listener. A call to
 * marketingCircleEvaluateComment first signals the listener that a request started. It then sends
 * the value object through the platform marketing API service on the IO scheduler. The result is
 * delivered on the Android main thread, where the listener is told the request finished before it
 * receives either the returned model or an error message.
 */
package com.melrirex.seller.presenter.marketingcircle.evaluate.comment;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketingcircle.MarketingCircleEvaluateCommentModel;
import com.melrirex.seller.model.marketingcircle.MarketingCircleEvaluateCommentVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * MarketingCircle评论
 *
 */
public class MarketingCircleEvaluateCommentImple extends BasePresenterImpl implements MarketingCircleEvaluateCommentPresenter {

    private Context context;
    private MarketingCircleEvaluateCommentListener listener;

    public MarketingCircleEvaluateCommentImple(Context context, MarketingCircleEvaluateCommentListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void marketingCircleEvaluateComment(MarketingCircleEvaluateCommentVo vo) {
        listener.onRequestStart();
        // The subscription is handed to the base presenter's addSubscription, and vo goes to the
        // API exactly as given.
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().marketingCircleEvaluateComment(vo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MarketingCircleEvaluateCommentModel>() {
                    @Override
                    public void onCompleted() {
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Finish is signalled before the error, matching the order in onNext, and
                        // only the message field of ExceptionHandle's result is passed on.
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(MarketingCircleEvaluateCommentModel model) {
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                }));
    }
}
