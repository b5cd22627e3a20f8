/*
 * Sends an evaluation reply through the platform API service using a parameter map that has been
 * passed through HttpUtils.signForObject, with the call on an IO thread and the callbacks on the
 * Android main thread. The listener sees onRequestStart, then onRequestFinish, then either getData
 * with the server's EvaluateReplyModel or showError with the text from ExceptionHandle.
 */
package com.melrirex.seller.presenter.evaluate.reply;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.evaluate.EvaluateReplyModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EvaluateReplyImple extends BasePresenterImpl implements EvaluateReplyPresenter{

    private Context context;
    private EvaluateReplyListener evaluateReplyListener;

    public EvaluateReplyImple(Context context, EvaluateReplyListener evaluateReplyListener) {
        this.context = context;
        this.evaluateReplyListener = evaluateReplyListener;
    }

    @Override
    public void evaluateReply( Map<String, Object> params){
        // params goes through the signing step before the request uses it, so callers should add
        // all reply fields first.
        HttpUtils.signForObject(params);
        evaluateReplyListener.onRequestStart();
        addSubscription(
                ApiManager.getInstence().getPlatformApiService().evaluateReply(params).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<EvaluateReplyModel>() {
                            // Left empty; the loading state is ended in onNext or onError.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // The loading state is cleared before the error message is shown.
                                evaluateReplyListener.onRequestFinish();
                                evaluateReplyListener.showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(EvaluateReplyModel model) {
                                evaluateReplyListener.onRequestFinish();
                                evaluateReplyListener.getData(model);
                            }
                        })
        );
    }

}
