/*
 * Sends an AddDisGoodsVo to the platform API's addDisGoods call and reports the result to an
 * AddDisGoodsListener. addDisGoods signals onRequestStart, runs the call on an IO thread and
 * observes it on the Android main thread. The subscription is registered through addSubscription
 * from BasePresenterImpl.
 */
package com.melrirex.seller.presenter.goods.dis.add;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.dis.AddDisGoodsModel;
import com.melrirex.seller.model.stock.dis.AddDisGoodsVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能模块：分销商商品入库
 */
public class AddDisGoodsImple extends BasePresenterImpl implements AddDisGoodsPresenter {

    private Context context;
    private AddDisGoodsListener listener;

    public AddDisGoodsImple(Context context, AddDisGoodsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void addDisGoods(AddDisGoodsVo vo) {
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().addDisGoods(vo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddDisGoodsModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    // On failure the listener gets onRequestFinish, then a message that
                    // ExceptionHandle derives from the throwable.
                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(AddDisGoodsModel model) {
                        // On success finish is signalled first, then getData receives the response
                        // model.
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                }));
    }
}
