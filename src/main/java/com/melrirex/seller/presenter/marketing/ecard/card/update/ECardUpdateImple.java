/*
 * Sends an e-card update and reports the result to an ECardUpdateListener. The update takes an
 * ECardAddVo, which is passed unchanged to the store API's eCardUpdate call. onRequestStart runs
 * on the caller's thread before the subscription. The network work then moves to an io thread, and
 * the callbacks return on the Android main thread. Success and error both call onRequestFinish,
 * then deliver the ECardUpdateModel or an error message. addSubscription from BasePresenterImpl
 * holds the subscription.
 */
package com.melrirex.seller.presenter.marketing.ecard.card.update;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.ecard.card.ECardAddVo;
import com.melrirex.seller.model.marketing.ecard.card.ECardUpdateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ECardUpdateImple extends BasePresenterImpl implements ECardUpdatePresenter {
    private Context context;
    private ECardUpdateListener listener;

    public ECardUpdateImple(Context context, ECardUpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Static helper through which the anonymous observer reaches the enclosing presenter's
     * listener.
     */
    public static ECardUpdateListener getListener(ECardUpdateImple imple) {
        return imple.listener;
    }

    @Override
    public void eCardUpdate(ECardAddVo vo) {
        // Called synchronously before the request is built, so the listener can show progress
        // before any network work begins.
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService()
                .eCardUpdate(vo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ECardUpdateModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ECardUpdateImple.getListener(ECardUpdateImple.this).onRequestFinish();
                        ECardUpdateImple.getListener(ECardUpdateImple.this)
                                .showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(ECardUpdateModel eCardUpdateModel) {
                        ECardUpdateImple.getListener(ECardUpdateImple.this).onRequestFinish();
                        ECardUpdateImple.getListener(ECardUpdateImple.this).getData(eCardUpdateModel);
                    }
                })
        );
    }
}
