/*
 * Sends a change-logistics request for a win delivery record and reports back to a listener.
 * winChangeLogistic signals the start, then passes the delivery id and logistics number unchanged
 * to the API. The call runs on the IO scheduler and its callbacks arrive on the Android main
 * thread. When a response or error arrives, onRequestFinish is called first, so it runs before
 * getData or showError.
 */
package com.melrirex.seller.presenter.marketing.win.activity.changelogistic;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.win.activity.WinChangeLogisticModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WinChangeLogisticImple extends BasePresenterImpl implements WinChangeLogisticPresenter {


    private Context context;
    private WinChangeLogisticListener listener;


    public WinChangeLogisticImple(Context context, WinChangeLogisticListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void winChangeLogistic(Integer ordWinSkuDeliverId, String logisticsNo ) {
        // Runs on the caller's thread before subscribing, so it always precedes the finish
        // callback.
        listener.onRequestStart();
        addSubscription(
                ApiManager.getInstence().getStoreApiService().winChangeLogistic(ordWinSkuDeliverId,logisticsNo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<WinChangeLogisticModel>() {
                                       @Override
                                       public void onCompleted() {


                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           listener.onRequestFinish();
                                           // Only the message field of the handled exception
                                           // reaches the listener, not the throwable itself.
                                           listener.showError(ExceptionHandle.handleException(e).message);
                                       }

                                       @Override
                                       public void onNext(WinChangeLogisticModel res) {
                                           listener.onRequestFinish();
                                           listener.getData(res);
                                       }
                                   }
                        ));

    }
}
