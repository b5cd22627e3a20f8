/*
 * Sends one delete-goods request, built from a caller-supplied map, through the platform marketing
 * API service and reports to a listener given at construction. Each call passes the map to
 * HttpUtils.signForObject, marks the request started, runs the call on the IO scheduler, and on
 * the main thread ends the request before giving the listener the model or an error message.
 */
package com.melrirex.seller.presenter.marketingcircle.goods.del;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketingcircle.MarketingCircleDelGoodsModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MarketingCircleDelGoodsImple  extends BasePresenterImpl implements MarketingCircleDelGoodsPresenter {

    private Context context;
    /**
     * Must be non-null: onRequestStart is called on it with no check.
     */
    private MarketingCircleDelGoodsListener listener;

    public MarketingCircleDelGoodsImple(Context context, MarketingCircleDelGoodsListener listener) {
        this.context=context;
        this.listener=listener;
    }

    /**
     * Lets the anonymous observer read the field through the outer instance when a callback runs.
     */
    public static MarketingCircleDelGoodsListener getListener(MarketingCircleDelGoodsImple imple) {
        return imple.listener;
    }

    @Override
    public void marketingCircleDelGoods(Map<String, Object> map) {
        HttpUtils.signForObject(map);
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().marketingCircleDelGoods(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())//在主线程中执行
                .subscribe(new Observer<MarketingCircleDelGoodsModel>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        MarketingCircleDelGoodsListener listener = getListener(MarketingCircleDelGoodsImple.this);
                        // Ending the request before showError gives the listener a fixed order:
                        // finish, then message.
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }
                    @Override
                    public void onNext(MarketingCircleDelGoodsModel model) {
                        MarketingCircleDelGoodsListener listener = getListener(MarketingCircleDelGoodsImple.this);
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                }));
    }
}
