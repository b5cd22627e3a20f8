/*
 * Deletes a surprise goods item, identified by shop id and goods number, and reports the result to
 * a SurpriseGoodsDelListener. The request is made through ApiManager's platform goods service, and
 * its lifecycle is tracked with addSubscription. The listener is called in a fixed order:
 * onRequestStart, then onRequestFinish, then either getData with the delete response or showError
 * with a message from ExceptionHandle. The anonymous Observer reads the listener through the
 * static getListener accessor.
 */
package com.melrirex.seller.presenter.goods.surprise.del;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.surprise.SurpriseGoodsDelModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 神秘惊喜商品 - 删除实现
 */

public class SurpriseGoodsDelImple extends BasePresenterImpl implements SurpriseGoodsDelPresenter {

    private Context context;
    /**
     * This listener receives every callback; if it is null, surpriseGoodsDel throws before the
     * request starts.
     */
    private SurpriseGoodsDelListener listener;

    public SurpriseGoodsDelImple(Context context, SurpriseGoodsDelListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 神秘商品删除
     */
    @Override
    public void surpriseGoodsDel(String shopId, String goodsNo) {
        getListener(this).onRequestStart();
        // shopId and goodsNo go to the delete call unchanged and in this order. Work runs on io,
        // and callbacks run on the main thread.
        addSubscription(ApiManager.getInstence().getPlatformGoodsApiService().surpriseGoodsDel(shopId, goodsNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SurpriseGoodsDelModel>() {
                    // Completion needs no work, since the finish callback has already run in
                    // onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The finish callback comes before the error message, so the start/finish
                        // pair is closed on failure too.
                        getListener(SurpriseGoodsDelImple.this).onRequestFinish();
                        getListener(SurpriseGoodsDelImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(SurpriseGoodsDelModel delModel) {
                        // The finish callback comes before the data is handed over, the same order
                        // as on the error path.
                        getListener(SurpriseGoodsDelImple.this).onRequestFinish();
                        getListener(SurpriseGoodsDelImple.this).getData(delModel);
                    }
                }));
    }

    /**
     * This static accessor lets the inner Observer reach the enclosing instance's listener.
     */
    public static SurpriseGoodsDelListener getListener(SurpriseGoodsDelImple imple) {
        return imple.listener;
    }
}
