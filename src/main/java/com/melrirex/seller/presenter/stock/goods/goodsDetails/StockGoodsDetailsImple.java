/*
 * Loads the details of one stock goods record by its id and passes the result to a listener.
 * onRequestStart fires on the calling thread and the API observable runs on an IO thread. The main
 * thread then receives onRequestFinish, followed by either getData with the model or showError
 * with the message ExceptionHandle derives from the failure.
 */
package com.melrirex.seller.presenter.stock.goods.goodsDetails;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.StockGoodsDetailsModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StockGoodsDetailsImple extends BasePresenterImpl implements StockGoodsDetailsPresenter {

    private Context context;
    private StockGoodsDetailsListener listener;

    public StockGoodsDetailsImple(Context context, StockGoodsDetailsListener listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void stockGoodsDetails(String stockGoodsId) {
        // This is called synchronously before subscribing, so it always comes before
        // onRequestFinish for this request.
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformStockApiService().stockGoodsDetails(stockGoodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StockGoodsDetailsModel>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(StockGoodsDetailsModel model) {
                        // Each emitted model gets its own onRequestFinish and getData pair.
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                }));
    }
}
