/*
 * Deletes an exchange gift by id through the store API service and tells a GiftDelListener how it
 * went. giftDel calls onRequestStart, runs the request on the io scheduler and observes it on the
 * Android main thread. Success yields onRequestFinish and then getData. Failure yields
 * onRequestFinish and then showError.
 */
package com.melrirex.seller.presenter.marketing.win.gift.del;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.win.gift.GiftDelModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description 删除
 */
public class GiftDelImple extends BasePresenterImpl implements GiftDelPresenter {
    private Context context;
    private GiftDelListener listener;

    public GiftDelImple(Context context, GiftDelListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void giftDel(Integer giftId) {
        listener.onRequestStart();
        // giftId goes to the service as given; a null id is not checked here. The resulting
        // subscription is handed to addSubscription from BasePresenterImpl.
        addSubscription(ApiManager.getInstence().getStoreApiService().giftDel(giftId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GiftDelModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                listener.onRequestFinish();
                listener.showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(GiftDelModel model) {
                listener.onRequestFinish();
                listener.getData(model);
            }

        }));
    }

}
