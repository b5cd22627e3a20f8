/*
 * Presenter that submits a shop configuration update built from a caller-supplied map. The map
 * first goes through HttpUtils.signForObject and is then passed to updateShopConfig on the
 * platform API. UpdateShopConfigListener receives the model on success or a message on failure,
 * with onRequestFinish called first in both cases.
 */
package com.melrirex.seller.presenter.shop.updateShopConfig;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.shop.UpdateShopConfigModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 更新店铺配置信息
 */

public class UpdateShopConfigImple extends BasePresenterImpl implements UpdateShopConfigPresenter {

    private Context context;
    private UpdateShopConfigListener updateShopConfigListener;

    public UpdateShopConfigImple(Context context, UpdateShopConfigListener updateShopConfigListener) {
        this.context = context;
        this.updateShopConfigListener = updateShopConfigListener;
    }

    @Override
    public void updateShopConfig(Map<String, Object> map) {
        // Signing runs before onRequestStart, so anything it throws reaches the caller before a
        // loading state has begun. The same map object is then sent, so whatever signForObject
        // puts into it goes out with the request.
        HttpUtils.signForObject(map);
        updateShopConfigListener.onRequestStart();//等待动画加载

        // The update call runs on the IO scheduler and its result is delivered on the main thread.
        addSubscription(ApiManager.getInstence().getPlatformApiService()
                        .updateShopConfig(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<UpdateShopConfigModel>() {
                            // Completion carries no data because onNext has already passed the
                            // model on.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                updateShopConfigListener.onRequestFinish();//等待动画结束
                                updateShopConfigListener.showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(UpdateShopConfigModel model) {
                                updateShopConfigListener.onRequestFinish();//等待动画结束
                                //成功时进行回调处理泛型类
                                updateShopConfigListener.getData(model);
                            }
                        })
        );
    }
}
