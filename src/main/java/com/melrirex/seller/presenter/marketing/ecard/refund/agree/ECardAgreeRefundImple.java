/*
 * Sends an agree-refund request for one e-card id, together with a shop id and a money amount, and
 * reports the server reply to an ECardAgreeRefundListener. eCardAgreeRefund signals
 * onRequestStart, then subscribes to the store API call and registers the subscription through
 * addSubscription of the base presenter. The reply becomes an ECardAgreeRefundModel passed to
 * getData. A failure becomes a message from ExceptionHandle passed to showError. In both cases
 * onRequestFinish is called first.
 */
package com.melrirex.seller.presenter.marketing.ecard.refund.agree;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.ecard.refund.ECardAgreeRefundModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ECardAgreeRefundImple extends BasePresenterImpl implements ECardAgreeRefundPresenter {
    private Context context;
    private ECardAgreeRefundListener listener;

    public ECardAgreeRefundImple(Context context, ECardAgreeRefundListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void eCardAgreeRefund(Integer id, String shopId, Double realMoney) {
        listener.onRequestStart();
        // id, shopId and realMoney go to the API unchanged, with no local check on null or amount.
        // The call runs on io, and results arrive on the main thread.
        addSubscription(
                ApiManager.getInstence().getStoreApiService()
                        .eCardAgreeRefund(id, shopId, realMoney)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ECardAgreeRefundModel>() {
                            // Does nothing; the listener has already been told the request
                            // finished.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Clearing the loading state before showError means a failed
                                // refund never leaves the view waiting.
                                listener.onRequestFinish();
                                listener.showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(ECardAgreeRefundModel model) {
                                // Finish comes first, then the reply model goes to the listener.
                                listener.onRequestFinish();
                                listener.getData(model);
                            }
                        })
        );
    }
}
