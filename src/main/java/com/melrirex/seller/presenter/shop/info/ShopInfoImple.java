/*
 * Loads the information of one shop by id and delivers it to a ShopInfoListener. The request goes
 * through the platform API service on the IO scheduler, and its callbacks run on the Android main
 * thread. There, onRequestFinish always comes before getData or showError.
 */
package com.melrirex.seller.presenter.shop.info;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.shop.ShopInfoModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 店铺信息的逻辑实现类
 */
public class ShopInfoImple extends BasePresenterImpl implements ShopInfoPresenter {

    //上下文
    private Context context;

    //接口回调
    private ShopInfoListener shopInfoListener;

    /**
     * 构造方法
     * */
    public ShopInfoImple(Context context, ShopInfoListener shopInfoListener) {
        this.context = context;
        this.shopInfoListener = shopInfoListener;
    }

    @Override
    public void shopInfo(String shopId) {
        shopInfoListener.onRequestStart();
        // The id goes straight to shopInfo, with no signing step or check here.
        addSubscription(ApiManager.getInstence().getPlatformApiService().shopInfo(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShopInfoModel>() {
                    // Completion does nothing; only onNext and onError notify the listener.
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        // onRequestFinish comes first on failure too, so the listener hears the
                        // finish on failure as well as on success.
                        shopInfoListener.onRequestFinish();
                        String errorMsg = ExceptionHandle.handleException(e).message;
                        shopInfoListener.showError(errorMsg);
                    }

                    @Override
                    public void onNext(ShopInfoModel shopInfoModel) {
                        shopInfoListener.onRequestFinish();
                        shopInfoListener.getData(shopInfoModel);
                    }
                }));
    }
}
