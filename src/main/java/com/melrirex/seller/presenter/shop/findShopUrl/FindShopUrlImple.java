/*
 * Looks up the custom shop address for a query map and hands the FindShopUrlModel to a
 * FindShopUrlListener. The map goes through HttpUtils.signForObject, then the platform service
 * call runs on the IO scheduler. On the Android main thread, onRequestFinish is followed by either
 * showError or getData.
 */
package com.melrirex.seller.presenter.shop.findShopUrl;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.shop.FindShopUrlModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 查询自定义店铺地址的逻辑实现类
 * */
public class FindShopUrlImple extends BasePresenterImpl implements FindShopUrlPresenter{

    //上下文
    private Context context;

    //接口
    private FindShopUrlListener findShopUrlListener;

    /**
     * 构造方法
     * */
    public FindShopUrlImple(Context context,FindShopUrlListener findShopUrlListener){
        this.context = context;
        this.findShopUrlListener = findShopUrlListener;
    }

    @Override
    public void findShopUrl(Map<String,Object> query) {
        // Must run before the map is passed to findShopUrl below, because anything it writes into
        // the map then becomes part of the request.
        HttpUtils.signForObject(query);
        findShopUrlListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().findShopUrl(query).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FindShopUrlModel>() {
                        // Completion is ignored, so a stream that completes without items triggers
                        // neither onRequestFinish nor getData.
                        @Override
                        public void onCompleted() {}

                        @Override
                        public void onError(Throwable e) {
                            findShopUrlListener.onRequestFinish();
                            // Only the message text from ExceptionHandle reaches the view.
                            String errorMsg = ExceptionHandle.handleException(e).message;
                            findShopUrlListener.showError(errorMsg);
                        }

                        @Override
                        public void onNext(FindShopUrlModel findShopUrlModel) {
                            findShopUrlListener.onRequestFinish();
                            findShopUrlListener.getData(findShopUrlModel);
                        }
                    }));
    }
}
