/*
 * Requests the e-card list and forwards the result to an ECardListListener. The ECardListVo
 * argument is passed unchanged to the store API's eCardList call. onRequestStart runs before the
 * subscription. The call executes on an io thread, and the observer runs on the Android main
 * thread, so the listener can update views. Each outcome calls onRequestFinish first and then
 * either getData with the ECardListModel or showError with a message. The subscription is tracked
 * through addSubscription from BasePresenterImpl.
 */
package com.melrirex.seller.presenter.marketing.ecard.card.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.ecard.card.ECardListModel;
import com.melrirex.seller.model.marketing.ecard.card.ECardListVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ECardListImple extends BasePresenterImpl implements ECardListPresenter {
    private Context context;
    private ECardListListener listener;

    public ECardListImple(Context context, ECardListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Static accessor that the anonymous observer uses to reach this presenter's listener.
     */
    public static ECardListListener getListener(ECardListImple imple) {
        return imple.listener;
    }

    @Override
    public void eCardList(ECardListVo vo) {
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService()
                .eCardList(vo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ECardListModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ECardListImple.getListener(ECardListImple.this).onRequestFinish();
                        ECardListImple.getListener(ECardListImple.this)
                                .showError(ExceptionHandle.handleException(e).message);
                    }

                    // The request is marked finished before the list model reaches getData, so a
                    // listener that starts a new request from getData sees the earlier one as
                    // already ended.
                    @Override
                    public void onNext(ECardListModel eCardListModel) {
                        ECardListImple.getListener(ECardListImple.this).onRequestFinish();
                        ECardListImple.getListener(ECardListImple.this).getData(eCardListModel);
                    }
                })
        );
    }
}
