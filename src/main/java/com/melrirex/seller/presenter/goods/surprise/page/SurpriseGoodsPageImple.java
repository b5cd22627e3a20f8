/*
 * Fetches one page of surprise goods, filtered by a SurpriseGoodsPageVo, and passes it to a
 * SurpriseGoodsPageListener. The request goes through ApiManager's platform goods service and is
 * registered with addSubscription. The listener is called in a fixed order: onRequestStart before
 * the request, then onRequestFinish on either outcome. After that comes getData with the page
 * model, or showError with a message from ExceptionHandle. The Observer reaches the listener
 * through the static getListener accessor.
 */
package com.melrirex.seller.presenter.goods.surprise.page;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.surprise.SurpriseGoodsPageModel;
import com.melrirex.seller.model.goods.surprise.SurpriseGoodsPageVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 神秘惊喜商品 - 列表实现
 */

public class SurpriseGoodsPageImple extends BasePresenterImpl implements SurpriseGoodsPagePresenter{

    private Context context;
    /**
     * All callbacks go through this listener; if it is null, surpriseGoodsPage throws at
     * onRequestStart, before any request is made.
     */
    private SurpriseGoodsPageListener listener;

    public SurpriseGoodsPageImple(Context context, SurpriseGoodsPageListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void surpriseGoodsPage(Integer pageNum, Integer pageSize, SurpriseGoodsPageVo pageVo) {
        getListener(this).onRequestStart();
        // pageNum, pageSize and pageVo are passed through untouched, with no defaults or range
        // checks here. Work runs on io, and results return on the main thread.
        addSubscription(ApiManager.getInstence().getPlatformGoodsApiService().surpriseGoodsPage(pageNum, pageSize, pageVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SurpriseGoodsPageModel>() {
                    // No work on completion, because onNext or onError has already sent
                    // onRequestFinish.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // onRequestFinish runs before the error text is shown, so a failed page
                        // load still closes the start/finish pair.
                        getListener(SurpriseGoodsPageImple.this).onRequestFinish();
                        getListener(SurpriseGoodsPageImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(SurpriseGoodsPageModel pageModel) {
                        // The finish callback comes before the page model is handed to the
                        // listener, the same order as on the error path.
                        getListener(SurpriseGoodsPageImple.this).onRequestFinish();
                        getListener(SurpriseGoodsPageImple.this).getData(pageModel);
                    }
                }));
    }

    /**
     * This static accessor gives the inner Observer the enclosing instance's listener.
     */
    public static SurpriseGoodsPageListener getListener(SurpriseGoodsPageImple imple) {
        return imple.listener;
    }
}
