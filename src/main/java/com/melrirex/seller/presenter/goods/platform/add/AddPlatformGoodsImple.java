/*
 * Sends a batch of platform goods to add. addPlatformGoodsBatch calls onRequestStart, posts the
 * AddPlatformGoodsVo through the platform API service on an IO thread, and reports back on the
 * main thread.
 */
package com.melrirex.seller.presenter.goods.platform.add;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.AddPlatformGoodsModel;
import com.melrirex.seller.model.goods.AddPlatformGoodsVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddPlatformGoodsImple extends BasePresenterImpl implements AddPlatformGoodsPresenter {
    private Context context;
    private AddPlatformGoodsListener listener;

    public AddPlatformGoodsImple(Context context, AddPlatformGoodsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void addPlatformGoodsBatch(AddPlatformGoodsVo addPlatformGoodsVo) {
        // Runs on the caller's thread before subscribing, so loading starts before any callback
        // can arrive.
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().addPlatformGoods(addPlatformGoodsVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddPlatformGoodsModel>() {
                    // Left empty because onNext or onError already ends the loading state, so a
                    // stream that completes without an item never calls onRequestFinish.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onRequestFinish runs before showError in both branches, so the listener
                        // leaves its loading state before it shows the message from
                        // ExceptionHandle.
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(AddPlatformGoodsModel addPlatformGoodsModel) {
                        listener.onRequestFinish();
                        listener.getData(addPlatformGoodsModel);
                    }
                }));
    }

}
