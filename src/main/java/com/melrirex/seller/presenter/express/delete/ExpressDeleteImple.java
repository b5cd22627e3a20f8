/*
 * Deletes one express entry by id through the platform API and reports the result to an
 * ExpressDeleteListener. expressDelete signals the start, then sends the request. Either onNext or
 * onError first ends the request state on the listener, then hands over the model or an error
 * message.
 */
package com.melrirex.seller.presenter.express.delete;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.express.ExpressDeleteModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpressDeleteImple extends BasePresenterImpl implements ExpressDeletePresenter {
    private Context context;
    private ExpressDeleteListener expressDeleteListener;

    public ExpressDeleteImple(Context context, ExpressDeleteListener expressDeleteListener) {
        this.context = context;
        this.expressDeleteListener = expressDeleteListener;
    }

    @Override
    public void expressDelete(String expressId) {
        expressDeleteListener.onRequestStart();
        // The request runs on an RxJava IO thread and its callbacks come back on the Android main
        // thread, so the listener can touch views; the subscription goes to the base class's
        // addSubscription.
        addSubscription(ApiManager.getInstence().getPlatformApiService().expressDelete(expressId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ExpressDeleteModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        expressDeleteListener.onRequestFinish();
                        // ExceptionHandle turns the raw Throwable into a message string for
                        // display.
                        expressDeleteListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(ExpressDeleteModel expressDeleteModel) {
                        expressDeleteListener.onRequestFinish();
                        expressDeleteListener.getData(expressDeleteModel);
                    }
                }));
    }
}
