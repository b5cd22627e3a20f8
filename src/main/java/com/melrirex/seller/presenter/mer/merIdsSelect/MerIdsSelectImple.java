/*
 * Looks up merchant data for a single idCard string and reports to a MerIdsSelectListener. Unlike
 * the map-based presenters, merIdsSelect passes the string straight to the platform API service
 * without HttpUtils signing. It signals the start on the caller's thread. Results are delivered on
 * the main thread: onRequestFinish and then getData with the MerIdsSelectModel, or onRequestFinish
 * and then showError with the ExceptionHandle message.
 */
package com.melrirex.seller.presenter.mer.merIdsSelect;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.shop.MerIdsSelectModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MerIdsSelectImple extends BasePresenterImpl implements MerIdsSelectPresenter {

    private Context context;
    private MerIdsSelectListener merIdsSelectListener;

    public MerIdsSelectImple(Context context, MerIdsSelectListener merIdsSelectListener) {
        this.context = context;
        this.merIdsSelectListener = merIdsSelectListener;
    }

    /**
     * Gives the anonymous observer access to the outer instance's listener.
     */
    public static MerIdsSelectListener getListener(MerIdsSelectImple imple) {
        return imple.merIdsSelectListener;
    }

    @Override
    public void merIdsSelect(String idCard) {
        merIdsSelectListener.onRequestStart();

        // The idCard value goes to the service call unchanged; no check for null or empty is made
        // before the request.
        addSubscription(ApiManager.getInstence().getPlatformApiService().merIdsSelect(idCard)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MerIdsSelectModel>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        // Error path: finish is reported first, then the message taken from the
                        // handled exception.
                        MerIdsSelectImple.getListener(MerIdsSelectImple.this).onRequestFinish();
                        MerIdsSelectImple.getListener(MerIdsSelectImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(MerIdsSelectModel model) {
                        MerIdsSelectImple.getListener(MerIdsSelectImple.this).onRequestFinish();
                        MerIdsSelectImple.getListener(MerIdsSelectImple.this).getData(model);
                    }
                })
        );
    }
}
