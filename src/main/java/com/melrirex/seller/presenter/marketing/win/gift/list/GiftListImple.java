/*
 * Queries the exchange gift list for a GiftListVo through the store API service and hands the
 * result to a GiftListListener. giftList calls onRequestStart, runs the call on the io scheduler
 * and delivers the result on the Android main thread. Each call adds a separate subscription, so
 * overlapping calls can each report to the same listener.
 */
package com.melrirex.seller.presenter.marketing.win.gift.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.win.gift.GiftListModel;
import com.melrirex.seller.model.marketing.win.gift.GiftListVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description 列表查询
 */
public class GiftListImple extends BasePresenterImpl implements GiftListPresenter {
    private Context context;
    private GiftListListener listener;

    public GiftListImple(Context context, GiftListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void giftList(GiftListVo vo) {
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService().giftList(vo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GiftListModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                listener.onRequestFinish();
                listener.showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(GiftListModel model) {
                // Finish is reported before getData, so the progress state has ended when the list
                // model arrives.
                listener.onRequestFinish();
                listener.getData(model);
            }

        }));
    }
}
