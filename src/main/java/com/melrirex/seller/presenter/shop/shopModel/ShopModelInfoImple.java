/*
 * Presenter that loads one shop template's details by id, using the same start, request, finish
 * and deliver sequence as the other shop presenters. The id goes to the API unchanged, with no map
 * and no signing step. Both the model and any error text reach ShopModelInfoListener on the main
 * thread.
 */
package com.melrirex.seller.presenter.shop.shopModel;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.shop.ShopModelInfoModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取店铺模板的选择
 */

public class ShopModelInfoImple extends BasePresenterImpl implements ShopModelInfoPresenter {

    private Context context;
    private ShopModelInfoListener shopModelInfoListener;

    public ShopModelInfoImple(Context context, ShopModelInfoListener shopModelInfoListener) {
        this.context = context;
        this.shopModelInfoListener = shopModelInfoListener;
    }

    /**
     * Every call starts its own request and fires its own onRequestStart, so two quick calls
     * produce two loading starts and two results.
     */
    @Override
    public void shopModelInfo(String id) {
        shopModelInfoListener.onRequestStart();//等待动画加载

        // The request is fetched on the IO scheduler and observed on the main thread, and the
        // subscription is passed to addSubscription from BasePresenterImpl.
        addSubscription(ApiManager.getInstence().getPlatformApiService()
                        .shopModelInfo(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ShopModelInfoModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Finish is reported before the error text so the loading state
                                // ends even when the request fails.
                                shopModelInfoListener.onRequestFinish();//等待动画结束
                                shopModelInfoListener.showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(ShopModelInfoModel model) {
                                shopModelInfoListener.onRequestFinish();//等待动画结束
                                //成功时进行回调处理泛型类
                                shopModelInfoListener.getData(model);
                            }
                        })
        );
    }
}
