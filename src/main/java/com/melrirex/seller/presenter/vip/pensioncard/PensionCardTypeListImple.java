/*
 * Loads the list of pension card types for an id from the store API service, not the platform
 * marketing service used by the order presenters, and passes it to a PensionCardTypeListListener.
 * The request runs on the io scheduler with callbacks on the Android main thread. Both callbacks
 * reach the listener through the static getListener. Each outcome calls onRequestFinish before
 * getData or showError, and onRequestStart is called before the request is made.
 */
package com.melrirex.seller.presenter.vip.pensioncard;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.vip.PensionCardTypeListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PensionCardTypeListImple extends BasePresenterImpl implements PensionCardTypeListPresenter{

    private PensionCardTypeListListener pensionCardTypeListListener;
    private Context context;

    public PensionCardTypeListImple(Context context, PensionCardTypeListListener pensionCardTypeListListener) {
        this.context = context;
        this.pensionCardTypeListListener = pensionCardTypeListListener;
    }

    /**
     * Returns the listener passed to the constructor; both onError and onNext go through it.
     */
    public static PensionCardTypeListListener getListener(PensionCardTypeListImple imple) {
        return imple.pensionCardTypeListListener;
    }

    @Override
    public void pensionCardTypeList(String id) {
        // Called directly on the field, on the caller's thread, before the request is subscribed.
        pensionCardTypeListListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService().pensionCardTypeList(id)
                .subscribeOn(Schedulers.io())   //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程中执行
                .subscribe(new Observer<PensionCardTypeListModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same listener as the field; the finish notice is sent before the error
                        // text from ExceptionHandle.
                        getListener(PensionCardTypeListImple.this).onRequestFinish();
                        getListener(PensionCardTypeListImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(PensionCardTypeListModel response) {
                        getListener(PensionCardTypeListImple.this).onRequestFinish();
                        getListener(PensionCardTypeListImple.this).getData(response);
                    }
                }));
    }
}
