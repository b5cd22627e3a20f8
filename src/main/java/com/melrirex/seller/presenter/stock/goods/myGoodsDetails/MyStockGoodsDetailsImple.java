/*
 * Loads supply goods details for one goods id through the myStockGoodsDetailsNew endpoint and
 * passes the MyStockGoodsDetailsNewModel to a MyStockGoodsDetailsListener. The request runs on an
 * IO thread and the callbacks arrive on the Android main thread.
 */
package com.melrirex.seller.presenter.stock.goods.myGoodsDetails;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.MyStockGoodsDetailsNewModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能：我的供货详情
 **/

public class MyStockGoodsDetailsImple extends BasePresenterImpl implements MyStockGoodsDetailsPresenter {

    private Context context;
    private MyStockGoodsDetailsListener listener;

    public MyStockGoodsDetailsImple(Context context, MyStockGoodsDetailsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void myStockGoodsDetails(String goodsId) {

        // Fired on the caller's thread before the subscription exists, so the view can show
        // progress first.
        listener.onRequestStart();

        // The goods id goes to the API as given; an empty or null id is not checked here.
        addSubscription(ApiManager.getInstence().getPlatformStockApiService().myStockGoodsDetailsNew(goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyStockGoodsDetailsNewModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Finish is reported before the error message so progress also stops on
                        // failure.
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(MyStockGoodsDetailsNewModel model) {
                        listener.onRequestFinish();
                        listener.getData(model);
                    }

                })
        );
    }

}
