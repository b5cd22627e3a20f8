/*
 * Loads an e-card order list from the store API using an ECardOrderListVo and forwards it to an
 * ECardOrderListListener. eCardOrderList passes the whole vo to the API call and has no local
 * filters or paging. The call runs on the io scheduler, and its result is delivered on the Android
 * main thread. The subscription is kept through addSubscription of the base presenter. Each
 * outcome calls onRequestFinish, then either getData with the model or showError with the message
 * from ExceptionHandle.
 */
package com.melrirex.seller.presenter.marketing.ecard.order.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.ecard.order.ECardOrderListModel;
import com.melrirex.seller.model.marketing.ecard.order.ECardOrderListVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ECardOrderListImple extends BasePresenterImpl implements ECardOrderListPresenter {
    private Context context;
    private ECardOrderListListener listener;

    public ECardOrderListImple(Context context, ECardOrderListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void eCardOrderList(ECardOrderListVo vo) {
        // Fired before the request is built, on the caller's thread, so every call starts with a
        // loading signal.
        listener.onRequestStart();
        addSubscription(
                ApiManager.getInstence().getStoreApiService()
                        .eCardOrderList(vo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ECardOrderListModel>() {
                            // Empty on purpose; the request is closed for the listener in onNext
                            // or onError.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                listener.onRequestFinish();
                                listener.showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(ECardOrderListModel model) {
                                // Finish precedes getData, so the listener can drop its loading
                                // state before it renders the list.
                                listener.onRequestFinish();
                                listener.getData(model);
                            }
                        })
        );
    }
}
