/*
 * Deletes one time slot by its id through the platform API and passes the result to a listener.
 * serviceTimeDel reports start, runs the call on the io scheduler and observes on the main thread.
 * There the observer reports finish and then hands over either the response through getData or a
 * message built by ExceptionHandle through showError. Nothing is returned directly; the outcome
 * arrives through the listener.
 */
package com.melrirex.seller.presenter.shop.servicetime.del;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.shop.servicetime.ServiceTimeDelModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 时段列表删除时段
 */
public class ServiceTimeDelImple extends BasePresenterImpl implements ServiceTimeDelPresenter {
    private ServiceTimeDelListener listener;

    private Context context;

    public ServiceTimeDelImple(Context context, ServiceTimeDelListener listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * Lets the anonymous observer reach the listener of the enclosing presenter.
     */
    public static ServiceTimeDelListener getListener(ServiceTimeDelImple service) {
        return service.listener;
    }

    @Override
    public void serviceTimeDel(Long appointmentTimeId) {
        // Start is signalled synchronously, before the request is subscribed.
        listener.onRequestStart();

        addSubscription(ApiManager.getInstence().getPlatformApiService().serviceTimeDel(appointmentTimeId).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ServiceTimeDelModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                getListener(ServiceTimeDelImple.this).onRequestFinish();
                getListener(ServiceTimeDelImple.this).showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(ServiceTimeDelModel result) {
                getListener(ServiceTimeDelImple.this).onRequestFinish();
                getListener(ServiceTimeDelImple.this).getData(result);
            }
        }));
    }
}
