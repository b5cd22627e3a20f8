/*
 * Fetches the basic configuration of one shop by id and passes it to a FindShopConfigListener.
 * onRequestStart is called first, on the caller's thread. The request then runs on the IO
 * scheduler, and the error or data path runs on the main thread, each opening with
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.shop.findShopConfig;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.shop.FindShopConfigModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 查询店铺基本配置页面的逻辑实现类
 * */
public class FindShopConfigImple extends BasePresenterImpl implements FindShopConfigPresenter{

    //上下文
    private Context context;

    //接口
    private FindShopConfigListener findShopConfigListener;

    /**
     * 构造方法
     * */
    public FindShopConfigImple(Context context,FindShopConfigListener findShopConfigListener){
        this.context = context;
        this.findShopConfigListener = findShopConfigListener;
    }

    @Override
    public void findShopConfig(String shopId) {
        findShopConfigListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().findShopConfig(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FindShopConfigModel>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        // ExceptionHandle converts the throwable, and only its message text
                        // reaches the listener, so the view gets a string rather than the
                        // exception.
                        findShopConfigListener.onRequestFinish();
                        String errorMsg = ExceptionHandle.handleException(e).message;
                        findShopConfigListener.showError(errorMsg);
                    }

                    @Override
                    public void onNext(FindShopConfigModel findShopConfigModel) {
                        // Calling finish before getData lets the listener close any progress state
                        // before it handles the model.
                        findShopConfigListener.onRequestFinish();
                        findShopConfigListener.getData(findShopConfigModel);
                    }
                }));
    }
}
