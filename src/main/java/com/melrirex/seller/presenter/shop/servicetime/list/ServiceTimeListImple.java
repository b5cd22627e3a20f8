/*
 * Loads the time slot list for a shop and passes it to a listener. serviceTimeList reports start,
 * then subscribes to the platform API call. On the main thread the observer reports finish, then
 * either delivers the ServiceTimeListModel through getData or turns the failure into a message for
 * showError. onCompleted does nothing, so only onNext or onError trigger the finish callback.
 */
package com.melrirex.seller.presenter.shop.servicetime.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.shop.servicetime.ServiceTimeListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 时段列表
 */
public class ServiceTimeListImple extends BasePresenterImpl implements ServiceTimeListPresenter {
    private Context context;
    private ServiceTimeListListener listener;

    public ServiceTimeListImple(Context context, ServiceTimeListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Static accessor the observer uses to reach the listener of the enclosing instance.
     */
    public static ServiceTimeListListener getListener(ServiceTimeListImple service) {
        return service.listener;
    }

    @Override
    public void serviceTimeList(String shopId) {
        listener.onRequestStart();
        // shopId is sent unchanged; the call runs on io and callbacks come on the main thread.
        addSubscription(ApiManager.getInstence().getPlatformApiService().serviceTimeList(shopId).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ServiceTimeListModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Finish is reported before the error message, in the same order onNext uses
                // before delivering data.
                getListener(ServiceTimeListImple.this).onRequestFinish();
                getListener(ServiceTimeListImple.this).showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(ServiceTimeListModel result) {
                getListener(ServiceTimeListImple.this).onRequestFinish();
                getListener(ServiceTimeListImple.this).getData(result);
            }
        }));
    }
}
