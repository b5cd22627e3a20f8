/*
 * Sends an edited decorate content value object to the platform API and reports the outcome to a
 * view listener. onRequestStart fires before the call, the request runs on the io scheduler, and
 * the observer's callbacks run on the Android main thread. onNext calls onRequestFinish and then
 * getData with the response model. onError calls onRequestFinish and then showError with the
 * message that ExceptionHandle derives from the throwable.
 */
package com.melrirex.seller.presenter.decorate.content.update;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.decorate.DecorateContentUpdateModel;
import com.melrirex.seller.model.decorate.DecorateContentUpdateVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DecorateContentUpdateImple extends BasePresenterImpl implements DecorateContentUpdatePresenter {
    //上下文
    private Context context;
    /**
     * Receives the start, finish, result and error callbacks for every update this presenter
     * sends.
     */
    private DecorateContentUpdateListener listener;

    public DecorateContentUpdateImple(Context context, DecorateContentUpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static DecorateContentUpdateListener getListener(DecorateContentUpdateImple presenter) {
        return presenter.listener;
    }

    @Override
    public void decorateContentUpdate(DecorateContentUpdateVo model) {
        // This is signalled before the request is created, ahead of any result or error callback.
        getListener(DecorateContentUpdateImple.this).onRequestStart();
        Subscription rxSubscription = ApiManager.getInstence().getPlatformApiService()
                .decorateContentUpdate(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DecorateContentUpdateModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onRequestFinish comes before showError here, just as it comes before
                        // getData in onNext.
                        getListener(DecorateContentUpdateImple.this).onRequestFinish();
                        getListener(DecorateContentUpdateImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(DecorateContentUpdateModel decorateContentUpdateModel) {
                        getListener(DecorateContentUpdateImple.this).onRequestFinish();
                        getListener(DecorateContentUpdateImple.this).getData(decorateContentUpdateModel);
                    }
                });
        // The subscription is registered with the base presenter through addSubscription.
        addSubscription(rxSubscription);
    }
}
