/*
 * Asks the platform API service to delete one goods type by id and reports the outcome to a
 * GoodsTypeDeleteListener. The caller passes the listener in, then calls goodsTypeDelete. The
 * listener gets onRequestStart at once, and later onRequestFinish followed by either getData or
 * showError.
 */
package com.melrirex.seller.presenter.goods.type.del;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.type.GoodsTypeDeleteModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsTypeDeleteImple extends BasePresenterImpl implements GoodsTypeDeletePresenter {

    private Context context;
    private GoodsTypeDeleteListener goodsTypeDeleteListener;

    public GoodsTypeDeleteImple(Context context, GoodsTypeDeleteListener goodsTypeDeleteListener) {
        this.context = context;
        this.goodsTypeDeleteListener = goodsTypeDeleteListener;
    }

    @Override
    public void goodsTypeDelete(Long goodsTypeId) {
        // This runs on the caller's thread before the request is built, so progress can show
        // first.
        goodsTypeDeleteListener.onRequestStart();
        // The request runs on the io scheduler and the callbacks run on the Android main thread,
        // so the listener may update views. The subscription goes to addSubscription in the base
        // class.
        addSubscription(
                ApiManager.getInstence().getPlatformApiService().goodsTypeDelete(goodsTypeId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<GoodsTypeDeleteModel>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Finish comes before showError, so loading ends before the text
                                // from ExceptionHandle appears.
                                goodsTypeDeleteListener.onRequestFinish();
                                ExceptionHandle.ResponeThrowable responeThrowable = ExceptionHandle.handleException(e);
                                goodsTypeDeleteListener.showError(responeThrowable.message);
                            }

                            @Override
                            public void onNext(GoodsTypeDeleteModel response) {
                                // Only onNext and onError signal finish; onCompleted adds nothing.
                                goodsTypeDeleteListener.onRequestFinish();
                                goodsTypeDeleteListener.getData(response);
                            }
                        })
        );
    }
}
