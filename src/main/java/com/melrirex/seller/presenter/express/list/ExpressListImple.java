/*
 * Fetches the express list for one shop id from the platform API and passes it to an
 * ExpressListListener. expressList calls onRequestStart, then subscribes to the request. Both the
 * success and the error callback close the request state on the listener before delivering the
 * model or the handled error message.
 */
package com.melrirex.seller.presenter.express.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.express.ExpressListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpressListImple extends BasePresenterImpl implements ExpressListPresenter {
    private Context context;
    private ExpressListListener expressListListener;

    public ExpressListImple(Context context, ExpressListListener expressListListener) {
        this.context = context;
        this.expressListListener = expressListListener;
    }

    @Override
    public void expressList(String shopId) {
        expressListListener.onRequestStart();
        // The network work is moved to Schedulers.io() and the results to the Android main thread.
        // The subscription is then handed to addSubscription from the base presenter.
        addSubscription(ApiManager.getInstence().getPlatformApiService().expressList(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ExpressListModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        expressListListener.onRequestFinish();
                        // Only the message field of the handled exception reaches the listener.
                        expressListListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(ExpressListModel expressListModel) {
                        expressListListener.onRequestFinish();
                        expressListListener.getData(expressListModel);
                    }
                }));
    }
}
