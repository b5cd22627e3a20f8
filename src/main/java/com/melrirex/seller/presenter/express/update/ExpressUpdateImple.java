/*
 * Sends an edited express record to the platform API and returns the response to an
 * ExpressUpdateListener. The caller builds an ExpressCreateVo, and expressUpdate forwards it
 * unchanged after signalling onRequestStart. The callbacks run on the main thread, where
 * onRequestFinish precedes either getData or showError.
 */
package com.melrirex.seller.presenter.express.update;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.express.ExpressCreateVo;
import com.melrirex.seller.model.express.ExpressUpdateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpressUpdateImple extends BasePresenterImpl implements ExpressUpdatePresenter{
    private Context context;
    private ExpressUpdateListener listener;

    public ExpressUpdateImple(Context context, ExpressUpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void expressUpdate(ExpressCreateVo expressCreateVo) {
        listener.onRequestStart();
        // The request is subscribed on an IO thread and observed on the Android main thread; the
        // subscription is registered through the inherited addSubscription.
        addSubscription(ApiManager.getInstence().getPlatformApiService().expressUpdate(expressCreateVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ExpressUpdateModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        // The error path reuses the shared ExceptionHandle mapping, so the
                        // listener gets text instead of a Throwable.
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(ExpressUpdateModel expressUpdateModel) {
                        listener.onRequestFinish();
                        listener.getData(expressUpdateModel);
                    }
                }));
    }
}
