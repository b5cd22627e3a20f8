/*
 * Sends a deliver request carrying a logistics code and an order number, and reports the result to
 * a listener. winDeliver signals the start, then passes both strings unchanged to the API. The
 * call runs on the IO scheduler and is observed on the Android main thread. On each outcome
 * onRequestFinish runs first, then getData with the response or showError with the handled
 * exception's message.
 */
package com.melrirex.seller.presenter.marketing.win.activity.deliver;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.win.activity.WinDeliverModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WinDeliverImple extends  BasePresenterImpl implements WinDeliverPresenter  {


    private Context context;
    /**
     * Receives every callback and is used without a null check.
     */
    private WinDeliverListener listener;


    public WinDeliverImple(Context context, WinDeliverListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void winDeliver(String logisticCode,String orderNo  ) {
         // Called before subscribing, so the start signal precedes any result.
         listener.onRequestStart();
        addSubscription(
                ApiManager.getInstence().getStoreApiService().winDeliver(logisticCode,orderNo )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<WinDeliverModel>() {
                                       // Does nothing; onNext and onError already call
                                       // onRequestFinish.
                                       @Override
                                       public void onCompleted() {


                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           listener.onRequestFinish();
                                           listener.showError(ExceptionHandle.handleException(e).message);
                                       }

                                       @Override
                                       public void onNext(WinDeliverModel res) {
                                           listener.onRequestFinish();
                                           listener.getData(res);
                                       }
                                   }
                        ));

    }
}
