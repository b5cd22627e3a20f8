/*
 * Sends one isPayActivityAmount query for an activity order id and a link id to the platform stock
 * API, then reports the outcome to an IsPayActivityAmountListener. The request runs on an io
 * thread and its result is delivered on the Android main thread, so listener methods can update
 * views. The listener hears onRequestStart first, then onRequestFinish followed by either getData
 * or showError.
 */
package com.melrirex.seller.presenter.stock.activity.amount;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.IsPayActivityAmountModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IsPayActivityAmountImple extends BasePresenterImpl implements IsPayActivityAmountPresenter {
    private Context context;
    private IsPayActivityAmountListener listener;

    public IsPayActivityAmountImple(Context context, IsPayActivityAmountListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void isPayActivityAmount(String activityOrderId, String linkId) {
        // Start is signalled before the request is built, so a loading state is already up before
        // any callback can arrive.
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformStockApiService().isPayActivityAmount(activityOrderId,linkId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<IsPayActivityAmountModel>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Finish comes before the error message, so the loading state ends
                                // on failure just as it does on success.
                                listener.onRequestFinish();
                                listener.showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(IsPayActivityAmountModel model) {
                                listener.onRequestFinish();
                                listener.getData(model);
                            }
                        })
        );
    }
}
