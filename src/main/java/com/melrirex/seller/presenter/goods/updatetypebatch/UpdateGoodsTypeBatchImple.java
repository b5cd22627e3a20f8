/*
 * Sends a batch goods-type update built from an UpdateGoodsTypeBatchVo and reports the outcome to
 * the UpdateGoodsTypeBatchListener given in the constructor. The listener gets onRequestStart
 * before the call. It then gets onRequestFinish, followed by either getData with the reply or
 * showError with a message. The request runs on an IO thread, and the callbacks arrive on the
 * Android main thread.
 */
package com.melrirex.seller.presenter.goods.updatetypebatch;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.UpdateGoodsTypeBatchModel;
import com.melrirex.seller.model.goods.UpdateGoodsTypeBatchVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateGoodsTypeBatchImple extends BasePresenterImpl implements UpdateGoodsTypeBatchPresenter {
    private Context context;
    private UpdateGoodsTypeBatchListener listener;

    public UpdateGoodsTypeBatchImple(Context context, UpdateGoodsTypeBatchListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void updateGoodsTypeBatch(UpdateGoodsTypeBatchVo vo) {
        listener.onRequestStart();
        // The subscription is handed to the inherited addSubscription. subscribeOn(io) keeps the
        // network work off the main thread, and observeOn(mainThread) lets the listener touch
        // views.
        addSubscription(ApiManager.getInstence().getPlatformApiService().updateGoodsTypeBatch(vo)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateGoodsTypeBatchModel>() {
                    // Completion does nothing, so the finish signal comes only through onNext or
                    // onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(UpdateGoodsTypeBatchModel updateGoodsTypeBatchModel) {
                        listener.onRequestFinish();
                        listener.getData(updateGoodsTypeBatchModel);
                    }
                }));
    }
}
