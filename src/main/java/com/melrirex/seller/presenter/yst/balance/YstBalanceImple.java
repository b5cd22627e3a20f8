/*
 * Fetches a shop's balance through the cloud account API service and reports the outcome to a
 * YstBalanceListener. The caller builds the presenter with a listener and then calls ystBalance.
 * The listener gets onRequestStart at once, then on the main thread onRequestFinish followed by
 * either getData or showError.
 */
package com.melrirex.seller.presenter.yst.balance;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.yst.YstBalanceModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//实现接口
public class YstBalanceImple extends BasePresenterImpl implements YstBalancePresenter {
    private Context context;
    /**
     * Receives every callback of the request and is called without a null check, so it must be
     * non-null.
     */
    private YstBalanceListener ystBalanceListener;
    public YstBalanceImple(Context context, YstBalanceListener ystBalanceListener){
        this.context = context;
        this.ystBalanceListener = ystBalanceListener;
    }
    /**
     * Requests the balance with shopId as given. Listener callbacks run on the main
     * thread because of observeOn.
     */
    @Override
    public void ystBalance(String shopId) {
       ystBalanceListener.onRequestStart();
        // The request runs on the io scheduler, and its subscription is handed to addSubscription
        // from the base class.
        addSubscription(ApiManager.getInstence().getCloudAccountApiService().ystBalance(shopId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<YstBalanceModel>() {
                    // Completion does nothing, so onRequestFinish is reached only through onNext
                    // or onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ystBalanceListener.onRequestFinish();
                        ystBalanceListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(YstBalanceModel ystBalanceModel) {
                        ystBalanceListener.onRequestFinish();
                        ystBalanceListener.getData(ystBalanceModel);
                    }
                }));
    }
}
