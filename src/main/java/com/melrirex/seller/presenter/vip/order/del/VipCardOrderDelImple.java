/*
 * Deletes one membership card order by id through the platform marketing API service and reports
 * the outcome to a VipCardOrderDelListener. The request runs on the io scheduler and its callbacks
 * arrive on the Android main thread. The listener sees onRequestStart first, then onRequestFinish,
 * then either getData or showError.
 */
package com.melrirex.seller.presenter.vip.order.del;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.vip.order.VipCardOrderDelModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VipCardOrderDelImple extends BasePresenterImpl implements VipCardOrderDelPresenter{

    private VipCardOrderDelListener listener;
    private Context context;

    public VipCardOrderDelImple(Context context, VipCardOrderDelListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Static accessor for the listener given to the constructor; onNext reaches the listener
     * through it, and it returns the same object as the field.
     */
    public static VipCardOrderDelListener getListener(VipCardOrderDelImple imple) {
        return imple.listener;
    }

    @Override
    public void vipCardOrderDel(String orderId) {
        // Runs on the caller's thread before subscribing, so the start notice always comes before
        // any result.
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().vipCardOrderDel(orderId)
                .subscribeOn(Schedulers.io())   //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程中执行
                .subscribe(new Observer<VipCardOrderDelModel>() {
                    // Left empty, so the finish notice comes only from onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(VipCardOrderDelModel response) {
                        listener.onRequestFinish();
                        getListener(VipCardOrderDelImple.this).getData(response);
                    }
                }));
    }
}
