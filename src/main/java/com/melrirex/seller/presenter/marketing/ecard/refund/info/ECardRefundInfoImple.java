/*
 * Fetches refund details for one orderId from the store API and delivers them to an
 * ECardRefundInfoListener. eCardRefundInfo signals onRequestStart, subscribes on the io scheduler
 * and observes on the Android main thread. The subscription is registered through addSubscription
 * of the base presenter. Success calls onRequestFinish then getData with the model. Failure calls
 * onRequestFinish then showError with the message ExceptionHandle derives from the throwable.
 */
package com.melrirex.seller.presenter.marketing.ecard.refund.info;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.ecard.order.ECardRefundInfoModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ECardRefundInfoImple extends BasePresenterImpl implements ECardRefundInfoPresenter {
    private Context context;
    private ECardRefundInfoListener listener;

    public ECardRefundInfoImple(Context context, ECardRefundInfoListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void eCardRefundInfo(String orderId) {
        // Runs before the request is built, on the caller's thread, so loading starts before any
        // result can arrive.
        listener.onRequestStart();
        addSubscription(
                ApiManager.getInstence().getStoreApiService()
                        .eCardRefundInfo(orderId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ECardRefundInfoModel>() {
                            // Empty, because onNext and onError already end the request for the
                            // listener.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                listener.onRequestFinish();
                                listener.showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(ECardRefundInfoModel model) {
                                // The finish signal comes before the data, matching the order used
                                // on the error path.
                                listener.onRequestFinish();
                                listener.getData(model);
                            }
                        })
        );
    }
}
