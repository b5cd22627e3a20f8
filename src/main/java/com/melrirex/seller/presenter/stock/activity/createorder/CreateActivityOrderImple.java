/*
 * Creates an activity order from a CreateActivityOrderVo through the platform stock API and passes
 * the returned CreateActivityOrderModel to a CreateActivityOrderListener. The request is
 * subscribed on an io thread and observed on the Android main thread. The subscription is
 * registered with the base presenter through addSubscription. The listener hears onRequestStart,
 * then onRequestFinish followed by either getData or showError.
 */
package com.melrirex.seller.presenter.stock.activity.createorder;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.CreateActivityOrderModel;
import com.melrirex.seller.model.stock.CreateActivityOrderVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateActivityOrderImple extends BasePresenterImpl implements CreateActivityOrderPresenter {
    private Context context;
    private CreateActivityOrderListener listener;

    public CreateActivityOrderImple(Context context, CreateActivityOrderListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void createActivityOrder(CreateActivityOrderVo vo) {
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformStockApiService().createActivityOrder(vo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<CreateActivityOrderModel>() {
                            // Nothing is done here because the finish signal has already been sent
                            // from onNext or onError.
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                listener.onRequestFinish();
                                // ExceptionHandle turns the raw throwable into a result whose
                                // message field is the text the listener shows.
                                listener.showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(CreateActivityOrderModel model) {
                                listener.onRequestFinish();
                                listener.getData(model);
                            }
                        })
        );
    }
}
