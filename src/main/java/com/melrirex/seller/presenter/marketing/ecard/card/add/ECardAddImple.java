/*
 * Adds an ECard by sending an ECardAddVo to the store API service, not the platform service the
 * group presenters use, and reports the outcome to an ECardAddListener. eCardAdd calls
 * onRequestStart, runs the request on the IO scheduler and observes on the main thread. The value
 * object reaches the service with no HttpUtils step. A result leads to onRequestFinish, then
 * getData. An error leads to onRequestFinish, then showError with ExceptionHandle's message.
 */
package com.melrirex.seller.presenter.marketing.ecard.card.add;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.ecard.card.ECardAddModel;
import com.melrirex.seller.model.marketing.ecard.card.ECardAddVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ECardAddImple extends BasePresenterImpl implements ECardAddPresenter {
    private Context context;
    private ECardAddListener listener;

    public ECardAddImple(Context context, ECardAddListener listener) {
       this.context = context;
        this.listener = listener;
    }

    @Override
    public void eCardAdd(ECardAddVo params) {
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService().eCardAdd(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ECardAddModel>() {
                    // Completion triggers nothing. Only onNext and onError tell the listener the
                    // request has finished.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(ECardAddModel resultModel) {
                        listener.onRequestFinish();
                        listener.getData(resultModel);
                    }
                }));
    }
}
