/*
 * Fetches a page of decorate content from the platform API using a parameter map built by the
 * caller, and reports the outcome to a view listener. The map is first passed to
 * HttpUtils.signForObject, and then the listener hears onRequestStart. The request runs on the io
 * scheduler, with callbacks on the Android main thread. A result goes to getData and a failure
 * goes to showError, and each is preceded by onRequestFinish.
 */
package com.melrirex.seller.presenter.decorate.content.page;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.decorate.DecorateContentPageModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DecorateContentPageImple extends BasePresenterImpl implements DecorateContentPagePresenter {
    //上下文
    private Context context;
    /**
     * Target of all callbacks for this presenter; it is fixed at construction and read through
     * getListener.
     */
    private DecorateContentPageListener listener;

    public DecorateContentPageImple(Context context, DecorateContentPageListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static DecorateContentPageListener getListener(DecorateContentPageImple presenter) {
        return presenter.listener;
    }

    @Override
    public void decorateContentPage(Map<String, Object> params) {
        // This runs before the API call, so whatever signForObject adds to or changes in the map
        // is part of the request that goes out.
        HttpUtils.signForObject(params);
        getListener(DecorateContentPageImple.this).onRequestStart();
        Subscription rxSubscription = ApiManager.getInstence().getPlatformApiService()
                .decorateContentPage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DecorateContentPageModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        getListener(DecorateContentPageImple.this).onRequestFinish();
                        // ExceptionHandle converts the throwable into the message string that the
                        // listener receives.
                        getListener(DecorateContentPageImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(DecorateContentPageModel decorateContentPageModel) {
                        getListener(DecorateContentPageImple.this).onRequestFinish();
                        getListener(DecorateContentPageImple.this).getData(decorateContentPageModel);
                    }
                });
        // The subscription is handed to the base presenter through addSubscription rather than
        // kept in this class.
        addSubscription(rxSubscription);
    }
}
