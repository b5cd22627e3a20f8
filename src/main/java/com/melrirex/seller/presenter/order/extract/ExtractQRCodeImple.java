/*
 * Requests an ExtractQRCodeModel for a check number and a store id and reports the result to an
 * ExtractQRCodeListener. Unlike the other order presenters here, it calls getStoreApiService
 * rather than getPlatformApiService. The flow is onRequestStart, then an io-thread request
 * observed on the main thread, then onRequestFinish followed by getData or showError.
 */
package com.melrirex.seller.presenter.order.extract;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.order.ExtractQRCodeModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExtractQRCodeImple extends BasePresenterImpl implements ExtractQRCodePresenter{
    private Context context;
    private ExtractQRCodeListener listener;

    public ExtractQRCodeImple(Context context, ExtractQRCodeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static ExtractQRCodeListener getListener(ExtractQRCodeImple extractQRCodeImple){
        return extractQRCodeImple.listener;
    }
    @Override
    public void extractQRCode(String checkNumber,String storeId) {
        listener.onRequestStart();
        // Both arguments go to the service in this order, checkNumber first, with no null or empty
        // check here.
        addSubscription(ApiManager.getInstence().getStoreApiService().extractQRCode(checkNumber,storeId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ExtractQRCodeModel>() {
                    // Empty: completion alone produces no listener callback.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getListener(ExtractQRCodeImple.this).onRequestFinish();
                        getListener(ExtractQRCodeImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(ExtractQRCodeModel extractQRCodeModel) {
                        getListener(ExtractQRCodeImple.this).onRequestFinish();
                        getListener(ExtractQRCodeImple.this).getData(extractQRCodeModel);
                    }
                }));
    }
}
