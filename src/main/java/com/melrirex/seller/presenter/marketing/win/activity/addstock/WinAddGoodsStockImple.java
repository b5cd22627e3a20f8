/*
 * Sends a request that adds goods stock to a win activity and relays the result to a listener.
 * winAddGoodsStock tells the listener a request has started, then passes the value object to the
 * API. The call runs on the IO scheduler and its callbacks arrive on the Android main thread. Each
 * outcome first calls onRequestFinish, then either getData with the response model or showError
 * with a message built from the throwable.
 */
package com.melrirex.seller.presenter.marketing.win.activity.addstock;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.win.goods.WinAddGoodsStockModel;
import com.melrirex.seller.model.marketing.win.goods.WinAddGoodsStockVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WinAddGoodsStockImple extends BasePresenterImpl implements WinAddGoodsStockPresenter  {


    private Context context;
    /**
     * Target of every callback; it is dereferenced without a check, so a null listener fails at
     * the first request.
     */
    private WinAddGoodsStockListener listener;


    public WinAddGoodsStockImple(Context context, WinAddGoodsStockListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void winAddGoodsStock(WinAddGoodsStockVo vo) {
         // Called on the caller's thread before the request is subscribed, so the start signal
         // comes before any finish signal.
         listener.onRequestStart();
        addSubscription(
                ApiManager.getInstence().getStoreApiService().winAddGoodsStock(vo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<WinAddGoodsStockModel>() {
                                       // Nothing happens on completion, so onRequestFinish comes
                                       // only from onNext or onError.
                                       @Override
                                       public void onCompleted() {


                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           listener.onRequestFinish();
                                           listener.showError(ExceptionHandle.handleException(e).message);
                                       }

                                       @Override
                                       public void onNext(WinAddGoodsStockModel res) {
                                           listener.onRequestFinish();
                                           listener.getData(res);
                                       }
                                   }
                        ));

    }
}
