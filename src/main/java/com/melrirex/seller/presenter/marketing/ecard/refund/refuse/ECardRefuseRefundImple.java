/*
 * Sends a request to refuse an e-card refund, given an id and a reason, and reports the outcome to
 * a view listener. The call runs on the IO scheduler, its result is observed on the Android main
 * thread, and the subscription is registered with addSubscription from the base presenter. The
 * listener gets onRequestStart first, then onRequestFinish followed by either getData or
 * showError.
 */
package com.melrirex.seller.presenter.marketing.ecard.refund.refuse;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.ecard.refund.ECardRefuseRefundModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ECardRefuseRefundImple extends BasePresenterImpl implements ECardRefuseRefundPresenter {
    private Context context;
    private ECardRefuseRefundListener listener;
    public ECardRefuseRefundImple(Context context, ECardRefuseRefundListener listener) {
        this.context=context;
        this.listener=listener;
    }

    @Override
    public void eCardRefuseRefund(Integer id,String reason) {
        // Signalled before subscribing, so the view can show progress before any response or error
        // arrives.
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService().eCardRefuseRefund(id,reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ECardRefuseRefundModel>() {
                    // Nothing happens on completion because the response is handled in onNext.
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                       // ExceptionHandle turns the raw Throwable into a display message, and
                       // onRequestFinish runs first so loading ends before the error shows.
                       listener.showError(ExceptionHandle.handleException(e).message);
                    }
                    @Override
                    public void onNext(ECardRefuseRefundModel model) {
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                }));
    }

}
