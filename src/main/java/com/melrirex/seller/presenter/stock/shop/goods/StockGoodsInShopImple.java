/*
 * Fetches stock goods in a shop using a signed parameter map and reports the result to a listener.
 * stockGoodsInShop signs the map, signals the listener that a request has started, calls
 * stockGoodsInShop on the platform stock API service, and registers the subscription through the
 * base class. The call runs on the IO scheduler and callbacks arrive on the Android main thread.
 * On both success and error, onRequestFinish is called before getData or showError.
 */
package com.melrirex.seller.presenter.stock.shop.goods;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.StockGoodsInShopModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StockGoodsInShopImple extends BasePresenterImpl implements StockGoodsInShopPresenter {

    private Context context;

    private StockGoodsInShopListener listener;

    public StockGoodsInShopImple(Context context, StockGoodsInShopListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void stockGoodsInShop(Map<String, Object> map) {

        // The map is signed before the service call because that same map instance becomes the
        // request parameters.
        sign(map);
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformStockApiService().stockGoodsInShop(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<StockGoodsInShopModel>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    listener.onRequestFinish();
                    // ExceptionHandle converts the throwable, and only its message text goes to
                    // the listener.
                    listener.showError(ExceptionHandle.handleException(e).message);
                }

                @Override
                public void onNext(StockGoodsInShopModel stockGoodsInShopModel) {
                    listener.onRequestFinish();
                    listener.getData(stockGoodsInShopModel);
                }
            }));
    }

    /**
     * 签名
     */
    private void sign(Map<String, Object> map) {

        HttpUtils.signForObject(map);
    }
}
