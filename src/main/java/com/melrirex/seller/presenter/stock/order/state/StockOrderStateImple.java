/*
 * Sends a stock-order state request and reports the reply to a listener. The parameter map is
 * signed through the private sign helper, which passes it to HttpUtils.signForObject. Then the
 * listener gets onRequestStart, and orderState on the platform stock API service runs on the io
 * scheduler, with results observed on the Android main thread. Each outcome calls onRequestFinish
 * and then getData with the state model or showError with the ExceptionHandle message. The
 * subscription is registered with addSubscription.
 */
package com.melrirex.seller.presenter.stock.order.state;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.StockOrderStateModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  库存订单-状态
 */
public class StockOrderStateImple extends BasePresenterImpl implements StockOrderStatePresenter {

    private Context context;
    private StockOrderStateListener orderStateListener;

    public StockOrderStateImple(Context context, StockOrderStateListener orderStateListener) {
        this.context = context;
        this.orderStateListener = orderStateListener;
    }

    /**
     * Static accessor that the anonymous observer uses to reach the enclosing presenter's
     * listener.
     */
    public static StockOrderStateListener getOrderStateListener(StockOrderStateImple imple) {
        return imple.orderStateListener;
    }

    /**
     * Only wraps HttpUtils.signForObject; stockOrderState calls it before onRequestStart and
     * before the request is built.
     */
    private void sign(Map<String, Object> map) {
        HttpUtils.signForObject(map);
    }

    @Override
    public void stockOrderState(Map<String, Object> map) {
        sign(map);
        orderStateListener.onRequestStart();
        // The service method is orderState, a different name from this presenter's
        // stockOrderState.
        addSubscription(ApiManager.getInstence().getPlatformStockApiService().orderState(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<StockOrderStateModel>() {
            // Left empty; results and failures are handled in onNext and onError.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                getOrderStateListener(StockOrderStateImple.this).onRequestFinish();
                getOrderStateListener(StockOrderStateImple.this).showError(ExceptionHandle.handleException(throwable).message);
            }

            @Override
            public void onNext(StockOrderStateModel orderStateModel) {
                // Finish is reported before the state data is delivered.
                getOrderStateListener(StockOrderStateImple.this).onRequestFinish();
                getOrderStateListener(StockOrderStateImple.this).getData(orderStateModel);
            }
        }));
    }
}
