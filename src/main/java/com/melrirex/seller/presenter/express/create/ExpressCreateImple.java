/*
 * Submits an express creation request built from an ExpressCreateVo through the platform API
 * service, with the call on an IO thread and the results on the Android main thread. Unlike the
 * map-based presenters, no HttpUtils signing step runs here, and the value object is passed
 * straight to the service method. The listener gets onRequestStart, then onRequestFinish and
 * either getData or showError.
 */
package com.melrirex.seller.presenter.express.create;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.express.ExpressCreateModel;
import com.melrirex.seller.model.express.ExpressCreateVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpressCreateImple extends BasePresenterImpl implements ExpressCreatePresenter{

    private Context context;
    /**
     * Receives every callback; it is called before the request is made, so it cannot be null.
     */
    private ExpressCreateListener expressCreateListener;

    public ExpressCreateImple(Context context, ExpressCreateListener expressCreateListener) {
        this.context = context;
        this.expressCreateListener = expressCreateListener;
    }

    @Override
    public void expressCreate(ExpressCreateVo expressCreateVo){
        expressCreateListener.onRequestStart();
        // The subscription goes to addSubscription in the base presenter instead of a field here.
        addSubscription(
                ApiManager.getInstence().getPlatformApiService().expressCreate(expressCreateVo).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ExpressCreateModel>() {
                            // Left empty; onRequestFinish is called only from onNext and onError.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                expressCreateListener.onRequestFinish();
                                expressCreateListener.showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(ExpressCreateModel model) {
                                expressCreateListener.onRequestFinish();
                                expressCreateListener.getData(model);
                            }
                        })
        );
    }

}
