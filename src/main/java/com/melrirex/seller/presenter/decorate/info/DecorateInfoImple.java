/*
 * Loads the details of one decoration by string id from the platform API and hands them to a view
 * listener. The listener hears onRequestStart before the request. On success it then gets
 * onRequestFinish followed by getData, and on failure onRequestFinish followed by showError. Both
 * callbacks are delivered on the Android main thread, while the network work runs on the io
 * scheduler.
 */
package com.melrirex.seller.presenter.decorate.info;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.decorate.DecorateInfoModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DecorateInfoImple extends BasePresenterImpl implements DecorateInfoPresenter {
    //上下文
    private Context context;
    /**
     * The single listener for this presenter, set in the constructor and read through
     * getDecorateInfoListener.
     */
    private DecorateInfoListener decorateInfoListener;

    public DecorateInfoImple(Context context, DecorateInfoListener listener) {
        this.context = context;
        this.decorateInfoListener = listener;
    }

    public static DecorateInfoListener getDecorateInfoListener(DecorateInfoImple presenter) {
        return presenter.decorateInfoListener;
    }

    @Override
    public void decorateInfo(String id) {
        getDecorateInfoListener(DecorateInfoImple.this).onRequestStart();
        Subscription rxSubscription = ApiManager.getInstence().getPlatformApiService()
                .decorateInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DecorateInfoModel>() {
                    // Completion needs no action, because onNext has already finished the request
                    // and delivered the model.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        getDecorateInfoListener(DecorateInfoImple.this).onRequestFinish();
                        getDecorateInfoListener(DecorateInfoImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(DecorateInfoModel decorateDetailModel) {
                        getDecorateInfoListener(DecorateInfoImple.this).onRequestFinish();
                        getDecorateInfoListener(DecorateInfoImple.this).getData(decorateDetailModel);
                    }
                });
        // The subscription is registered with the base presenter via addSubscription.
        addSubscription(rxSubscription);
    }
}
