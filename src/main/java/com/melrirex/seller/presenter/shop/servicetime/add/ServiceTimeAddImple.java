/*
 * Submits a new service time slot to the platform API and reports the outcome to a listener.
 * serviceTimeAdd signals the start, runs the request on the io scheduler and switches back to the
 * Android main thread. There the observer calls onRequestFinish, then either getData with the
 * response or showError with a message that ExceptionHandle derives from the failure. The listener
 * given to the constructor receives all of these callbacks.
 */
package com.melrirex.seller.presenter.shop.servicetime.add;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.shop.servicetime.ServiceTimeAddModel;
import com.melrirex.seller.model.shop.servicetime.ServiceTimeAddVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ServiceTimeAddImple extends BasePresenterImpl implements ServiceTimeAddPresenter {
    private Context context;
    /**
     * Receives the start, finish, data and error callbacks for every request this presenter makes.
     */
    private ServiceTimeAddListener listener;
    public ServiceTimeAddImple(Context context, ServiceTimeAddListener listener){
        this.context = context;
        this.listener = listener;
    }

    /**
     * Static accessor the anonymous observer uses to reach the listener of the enclosing presenter
     * instance.
     */
    public static ServiceTimeAddListener getListener(ServiceTimeAddImple service) {
        return service.listener;
    }


    @Override
    public void serviceTimeAdd(ServiceTimeAddVo vo) {
        // Start is reported synchronously before subscribing, so it comes before the finish
        // callback.
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().serviceTimeAdd(vo).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ServiceTimeAddModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                getListener(ServiceTimeAddImple.this).onRequestFinish();
                getListener(ServiceTimeAddImple.this).showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(ServiceTimeAddModel res) {
                getListener(ServiceTimeAddImple.this).onRequestFinish();
                getListener(ServiceTimeAddImple.this).getData(res);
            }
        }));
    }
}
