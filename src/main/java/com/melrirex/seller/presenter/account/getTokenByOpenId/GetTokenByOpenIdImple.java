/*
 * Requests a GetTokenByOpenIdModel from the store service by an openId string and reports it to a
 * GetTokenByOpenIdListener. getTokenByOpenId calls onRequestStart on the calling thread, runs the
 * call on the io scheduler and observes it on the Android main thread. On both success and failure
 * it calls onRequestFinish before anything else.
 */
package com.melrirex.seller.presenter.account.getTokenByOpenId;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.account.GetTokenByOpenIdModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetTokenByOpenIdImple extends BasePresenterImpl implements GetTokenByOpenIdPresenter {
    private Context context;
    private GetTokenByOpenIdListener getTokenByOpenIdListener;

    public GetTokenByOpenIdImple(Context context, GetTokenByOpenIdListener getTokenByOpenIdListener) {
        this.context = context;
        this.getTokenByOpenIdListener = getTokenByOpenIdListener;
    }

    @Override
    public void getTokenByOpenId(String openId) {
        getTokenByOpenIdListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService().getTokenByOpenId(openId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetTokenByOpenIdModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // ExceptionHandle turns the throwable into an object whose message field is what
                // showError receives, so the listener gets text rather than the exception itself.
                getTokenByOpenIdListener.onRequestFinish();
                getTokenByOpenIdListener.showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(GetTokenByOpenIdModel model) {
                getTokenByOpenIdListener.onRequestFinish();
                getTokenByOpenIdListener.getData(model);
            }
        }));
    }
}
