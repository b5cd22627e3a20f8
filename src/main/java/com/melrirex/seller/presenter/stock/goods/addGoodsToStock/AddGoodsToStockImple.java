/*
 * Submits an order number to the stock API's add-to-stock call and reports the response to an
 * AddGoodsToStockListener. onRequestStart fires at once. onRequestFinish then comes before either
 * getData with the AddGoodsToStockModel or showError with ExceptionHandle's message, and the
 * Subscription goes to the inherited addSubscription.
 */
package com.melrirex.seller.presenter.stock.goods.addGoodsToStock;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.AddGoodsToStockModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @ClassName: AddGoodsToStockImple.java
 * @Description:添加备货
 */

public class AddGoodsToStockImple extends BasePresenterImpl implements AddGoodsToStockPresenter{

    private Context context;
    private AddGoodsToStockListener listener;

    public AddGoodsToStockImple(Context context, AddGoodsToStockListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Sends the add request with only orderNo. Callbacks arrive on the Android main thread.
     */
    @Override
    public void addGoodsToStock(String orderNo) {
        listener.onRequestStart();
        Subscription subscription = ApiManager.getInstence().getPlatformStockApiService().addGoodsToStock(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddGoodsToStockModel>() {

                    // No action on completion; the success path is fully handled in onNext.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Closes the start/finish pair before the error text is shown, so the
                        // order matches the success path.
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(AddGoodsToStockModel addGoodsModel) {
                        listener.onRequestFinish();
                        // The model goes to the listener unchecked; reading its contents is left
                        // to the listener.
                        listener.getData(addGoodsModel);
                    }
                });
        addSubscription(subscription);
    }
}
