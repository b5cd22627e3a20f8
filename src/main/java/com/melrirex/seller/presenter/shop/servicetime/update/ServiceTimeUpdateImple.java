/*
 * Sends changes to an existing time slot to the platform API and reports back to a listener. It
 * reuses ServiceTimeAddVo, the same request type the add presenter sends. serviceTimeUpdate
 * reports start, runs the call on the io scheduler and observes on the main thread. There the
 * observer reports finish and then either passes the ServiceTimeUpdateModel to getData or shows a
 * message from ExceptionHandle.
 */
package com.melrirex.seller.presenter.shop.servicetime.update;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.shop.servicetime.ServiceTimeAddVo;
import com.melrirex.seller.model.shop.servicetime.ServiceTimeUpdateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ServiceTimeUpdateImple extends BasePresenterImpl implements ServiceTimeUpdatePresenter {
    private Context context;
    private ServiceTimeUpdateListener listener;

    public ServiceTimeUpdateImple(Context context,ServiceTimeUpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }
    /**
     * Static accessor that lets the observer reach this presenter's listener.
     */
    public static ServiceTimeUpdateListener getListener(ServiceTimeUpdateImple presenter) {
        return presenter.listener;
    }

    @Override
    public void serviceTimeUpdate(ServiceTimeAddVo vo) {
        listener.onRequestStart();

        // The vo goes to the API as given; no fields are checked or filled in here.
        addSubscription(ApiManager.getInstence().getPlatformApiService().serviceTimeUpdate(vo).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ServiceTimeUpdateModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                getListener(ServiceTimeUpdateImple.this).onRequestFinish();
                getListener(ServiceTimeUpdateImple.this).showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(ServiceTimeUpdateModel result) {
                getListener(ServiceTimeUpdateImple.this).onRequestFinish();
                getListener(ServiceTimeUpdateImple.this).getData(result);
            }
        }));
    }
}
