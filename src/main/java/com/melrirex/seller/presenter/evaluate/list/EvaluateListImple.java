/*
 * Fetches the evaluation list through the platform API service from a signed parameter map,
 * running the call on an IO thread and delivering results on the Android main thread. After an
 * initial onRequestStart, each outcome reaches the listener as onRequestFinish followed by getData
 * or showError.
 */
package com.melrirex.seller.presenter.evaluate.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.evaluate.EvaluateListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EvaluateListImple extends BasePresenterImpl implements EvaluateListPresenter{

    private Context context;
    /**
     * Receives the start, finish, data and error callbacks, and is used without a null check.
     */
    private EvaluateListListener evaluateListListener;

    public EvaluateListImple(Context context, EvaluateListListener evaluateListListener) {
        this.context = context;
        this.evaluateListListener = evaluateListListener;
    }

    @Override
    public void evaluateList(Map<String, Object> params){
        // Signing runs on the calling thread, before any listener callback or request.
        HttpUtils.signForObject(params);
        evaluateListListener.onRequestStart();
        // subscribeOn moves the network call to an IO thread, and observeOn brings the callbacks
        // back to the main thread for the listener.
        addSubscription(
                ApiManager.getInstence().getPlatformApiService().evaluateList(params).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<EvaluateListModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                evaluateListListener.onRequestFinish();
                                evaluateListListener.showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(EvaluateListModel model) {
                                evaluateListListener.onRequestFinish();
                                evaluateListListener.getData(model);
                            }
                        })
        );
    }

}
