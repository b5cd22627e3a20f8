/*
 * Sends an edited gift activity to the store API service and passes the outcome to a view
 * listener. giftUpdate signals the start of a request, runs the call on an IO thread and delivers
 * the result on the Android main thread. There, either onNext or onError ends the loading state
 * before handing over the model or a readable error message. The subscription is registered with
 * the base presenter through addSubscription.
 */
package com.melrirex.seller.presenter.marketing.win.gift.update;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.win.gift.GiftCreateVo;
import com.melrirex.seller.model.marketing.win.gift.GiftUpdateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 有礼编辑接口
 */
public class GiftUpdateImple extends BasePresenterImpl implements GiftUpdatePresenter {
    private Context context;
    private GiftUpdateListener listener;

    public GiftUpdateImple(Context context, GiftUpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void giftUpdate(GiftCreateVo vo) {
        // Called before subscribing, so the listener's start callback always comes before any
        // finish callback for this request.
        listener.onRequestStart();
        addSubscription(
                ApiManager.getInstence().getStoreApiService().giftUpdate(vo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<GiftUpdateModel>() {
                            // Nothing is done on completion, because onNext has already ended the
                            // loading state.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // The loading state is ended first, so the error is shown with the
                                // progress state already closed.
                                listener.onRequestFinish();
                                listener.showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(GiftUpdateModel giftUpdateModel) {
                                listener.onRequestFinish();
                                listener.getData(giftUpdateModel);
                            }
                        })
        );
    }
}
