/*
 * Queries the platform service's findTax endpoint with a caller-supplied map and passes the result
 * to a FindTaxListener. findTax calls onRequestStart, then subscribes to the request. On success
 * or failure it calls onRequestFinish first, then passes on either the FindTaxModel or an error
 * message.
 */
package com.melrirex.seller.presenter.account.findTax;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.account.FindTaxModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindTaxImple extends BasePresenterImpl implements FindTaxPresenter {
    private Context context;
    private FindTaxListener findTaxListener;

    public FindTaxImple(Context context, FindTaxListener findTaxListener) {
        this.context = context;
        this.findTaxListener = findTaxListener;
    }

    @Override
    public void findTax(Map<String,Object> obj) {

        findTaxListener.onRequestStart();
        // subscribeOn runs the call on the io scheduler and observeOn delivers every callback on
        // the Android main thread. Because onRequestStart runs before this, it fires on the
        // caller's thread, while the listener's other methods fire on the main thread.
        addSubscription(ApiManager.getInstence().getPlatformApiService().findTax(obj).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FindTaxModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                findTaxListener.onRequestFinish();
                findTaxListener.showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(FindTaxModel model) {
                findTaxListener.onRequestFinish();
                findTaxListener.getData(model);
            }
        }));
    }
}
