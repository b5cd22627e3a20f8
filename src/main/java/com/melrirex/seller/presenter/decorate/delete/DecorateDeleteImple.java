/*
 * Deletes a decoration by its string id through the platform API and reports the outcome to a view
 * listener. onRequestStart fires first. The API call runs on the io scheduler and its callbacks
 * run on the Android main thread, and the subscription is registered with the base presenter. A
 * response reaches getData and a failure reaches showError, with onRequestFinish called just
 * before each.
 */
package com.melrirex.seller.presenter.decorate.delete;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.decorate.DecorateDeleteModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DecorateDeleteImple extends BasePresenterImpl implements DecorateDeletePresenter {
    //上下文
    private Context context;
    /**
     * Listener for all callbacks, which the observer reaches through getDecorateDeleteListener.
     */
    private DecorateDeleteListener decorateDeleteListener;

    public DecorateDeleteImple(Context context, DecorateDeleteListener listener) {
        this.context = context;
        this.decorateDeleteListener = listener;
    }

    public static DecorateDeleteListener getDecorateDeleteListener(DecorateDeleteImple presenter) {
        return presenter.decorateDeleteListener;
    }

    @Override
    public void decorateDelete(String id) {
        // Unlike the content deletion presenter, this one takes the id as a String and passes it
        // to decorateDelete unchanged.
        getDecorateDeleteListener(DecorateDeleteImple.this).onRequestStart();
        Subscription rxSubscription = ApiManager.getInstence().getPlatformApiService()
                .decorateDelete(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DecorateDeleteModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        getDecorateDeleteListener(DecorateDeleteImple.this).onRequestFinish();
                        // ExceptionHandle turns the throwable into the text passed to showError.
                        getDecorateDeleteListener(DecorateDeleteImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(DecorateDeleteModel decorateDeleteModel) {
                        getDecorateDeleteListener(DecorateDeleteImple.this).onRequestFinish();
                        getDecorateDeleteListener(DecorateDeleteImple.this).getData(decorateDeleteModel);

                    }
                });
        addSubscription(rxSubscription);
    }
}
