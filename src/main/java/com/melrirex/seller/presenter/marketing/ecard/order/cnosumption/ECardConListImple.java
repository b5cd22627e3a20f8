/*
 * Fetches the consumption list for one String id from the store API and passes it to an
 * ECardConListListener. eCardConList signals onRequestStart, subscribes on the io scheduler and
 * observes on the Android main thread. The subscription is registered through addSubscription of
 * the base presenter. On success the listener gets onRequestFinish then getData with the model. On
 * failure it gets onRequestFinish then showError with the message from ExceptionHandle.
 */
package com.melrirex.seller.presenter.marketing.ecard.order.cnosumption;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.ecard.order.ECardConListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ECardConListImple extends BasePresenterImpl implements ECardConListPresenter {
    private Context context;
    private ECardConListListener listener;

    public ECardConListImple(Context context, ECardConListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void eCardConList(String id) {
        // Called synchronously, before any network work, so the view can enter its loading state
        // first.
        listener.onRequestStart();
        addSubscription(
                ApiManager.getInstence().getStoreApiService()
                        .eCardConList(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ECardConListModel>() {
                            // No work here: onNext or onError has already ended the request for
                            // the listener.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Finish comes before the error so the loading state clears even
                                // when the call fails.
                                listener.onRequestFinish();
                                listener.showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(ECardConListModel model) {
                                listener.onRequestFinish();
                                listener.getData(model);
                            }
                        })
        );
    }
}
