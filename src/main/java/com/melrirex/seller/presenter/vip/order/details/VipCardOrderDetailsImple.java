/*
 * Fetches the details of one membership card order by id from the platform marketing API service
 * and passes the result to a VipCardOrderDetailsListener. The call is made on the io scheduler,
 * and its results are handled on the Android main thread. onRequestStart is called before the
 * request is made. Each outcome then calls onRequestFinish before either getData or showError.
 */
package com.melrirex.seller.presenter.vip.order.details;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.vip.order.VipCardOrderDetailsModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VipCardOrderDetailsImple extends BasePresenterImpl implements VipCardOrderDetailsPresenter{

    private VipCardOrderDetailsListener listener;
    private Context context;

    public VipCardOrderDetailsImple(Context context, VipCardOrderDetailsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Static accessor returning the listener stored by the constructor; onNext uses it to deliver
     * the response.
     */
    public static VipCardOrderDetailsListener getListener(VipCardOrderDetailsImple imple) {
        return imple.listener;
    }

    @Override
    public void vipCardOrderDetails(String orderId) {
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().vipCardOrderDetails(orderId)
                .subscribeOn(Schedulers.io())   //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程中执行
                .subscribe(new Observer<VipCardOrderDetailsModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Ends the loading state before the error is shown; the text is the
                        // message field of the object that ExceptionHandle.handleException builds
                        // from the throwable.
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(VipCardOrderDetailsModel response) {
                        listener.onRequestFinish();
                        getListener(VipCardOrderDetailsImple.this).getData(response);
                    }
                }));
    }
}
