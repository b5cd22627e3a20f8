/*
 * Loads the details of one surprise goods item by goods number and hands them to a
 * SurpriseGoodsDetailsListener. The request is made on the io scheduler through ApiManager's
 * platform goods service, and the callbacks are delivered on the main thread. The listener hears
 * onRequestStart first, then onRequestFinish, followed by getData on success or showError on
 * failure. The subscription is registered with addSubscription from BasePresenterImpl.
 */
package com.melrirex.seller.presenter.goods.surprise.details;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.surprise.SurpriseGoodsDetailsModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 神秘惊喜商品 - 查看详情实现类
 */

public class SurpriseGoodsDetailsImple extends BasePresenterImpl implements SurpriseGoodsDetailsPresenter{

    private Context context;
    /**
     * All callbacks read this through getListener; a null value makes surpriseGoodsDetails throw
     * at onRequestStart.
     */
    private SurpriseGoodsDetailsListener listener;

    public SurpriseGoodsDetailsImple(Context context, SurpriseGoodsDetailsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * goodsNo goes to the details call unchanged, without any check for null or empty values here.
     */
    @Override
    public void surpriseGoodsDetails(String goodsNo) {
        getListener(this).onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformGoodsApiService().surpriseGoodsDetails(goodsNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SurpriseGoodsDetailsModel>() {
                    // Completion is ignored, since the finish callback is already sent in onNext
                    // or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both paths call onRequestFinish before their result callback, so the
                        // view's start/finish pair always closes.
                        getListener(SurpriseGoodsDetailsImple.this).onRequestFinish();
                        getListener(SurpriseGoodsDetailsImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(SurpriseGoodsDetailsModel detailsModel) {
                        getListener(SurpriseGoodsDetailsImple.this).onRequestFinish();
                        getListener(SurpriseGoodsDetailsImple.this).getData(detailsModel);
                    }
                }));
    }

    /**
     * This static accessor lets the anonymous Observer read the enclosing presenter's listener.
     */
    public static SurpriseGoodsDetailsListener getListener(SurpriseGoodsDetailsImple imple) {
        return imple.listener;
    }
}
