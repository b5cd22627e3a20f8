/*
 * Creates a pay order for an activity by sending a caller-built parameter map to the platform
 * stock API and passing the returned PayOrderCreateModel to a CreateActivityPayOrderListener. The
 * map goes to the API call exactly as given, so the caller must fill in every key the endpoint
 * expects. The work is done on an io thread and the results are delivered on the Android main
 * thread. The listener hears onRequestStart, then onRequestFinish followed by getData or
 * showError.
 */
package com.melrirex.seller.presenter.stock.activity.createpayorder;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.PayOrderCreateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateActivityPayOrderImple extends BasePresenterImpl implements CreateActivityPayOrderPresenter {
    private Context context;
    private CreateActivityPayOrderListener listener;

    public CreateActivityPayOrderImple(Context context, CreateActivityPayOrderListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void createActivityPayOrder(Map<String, Object> params) {
        listener.onRequestStart();
        // The subscription is handed to the base presenter through addSubscription rather than
        // being kept in a field here.
        addSubscription(ApiManager.getInstence().getPlatformStockApiService().createActivityPayOrder(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<PayOrderCreateModel>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                listener.onRequestFinish();
                                listener.showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(PayOrderCreateModel model) {
                                // For each emitted model, finish is signalled before getData, so
                                // the loading state is cleared before the data is handled.
                                listener.onRequestFinish();
                                listener.getData(model);
                            }
                        })
        );
    }
}
