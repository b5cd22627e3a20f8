/*
 * Posts a reply to a marketing circle comment and reports back to a listener.
 * marketingCircleEvaluateReply signals start and sends the reply value object through the platform
 * marketing API service on the IO scheduler. It then switches to the Android main thread, where
 * the listener is told the request finished and then receives either the reply model or an error
 * message.
 */
package com.melrirex.seller.presenter.marketingcircle.evaluate.reply;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketingcircle.MarketingCircleEvaluateReplyModel;
import com.melrirex.seller.model.marketingcircle.MarketingCircleEvaluateReplyVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * MarketingCircle评论回复
 *
 */
public class MarketingCircleEvaluateReplyImple extends BasePresenterImpl implements MarketingCircleEvaluateReplyPresenter {

    private Context context;
    private MarketingCircleEvaluateReplyListener listener;

    public MarketingCircleEvaluateReplyImple(Context context, MarketingCircleEvaluateReplyListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void marketingCircleEvaluateReply(MarketingCircleEvaluateReplyVo vo) {
        listener.onRequestStart();
        // Network work runs on the IO scheduler and callbacks run on the main thread, so listener
        // methods may update views directly.
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().marketingCircleEvaluateReply(vo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MarketingCircleEvaluateReplyModel>() {
                    @Override
                    public void onCompleted() {
                    }


                    @Override
                    public void onError(Throwable e) {
                        // The throwable itself is not passed on, and only the message from
                        // ExceptionHandle reaches the listener.
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(MarketingCircleEvaluateReplyModel model) {
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                }));
    }
}
