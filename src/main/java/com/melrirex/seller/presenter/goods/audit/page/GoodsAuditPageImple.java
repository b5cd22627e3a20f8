/*
 * Requests one page of goods audit records from the platform API and passes the page model to a
 * GoodsAuditPageListener. goodsAuditPage forwards pageIndex, pageSize and the filter value object
 * unchanged, so their meaning and valid range are set by the server. The flow matches the other
 * presenters: start signal, IO-thread request, then main-thread callbacks that finish the request
 * state first.
 */
package com.melrirex.seller.presenter.goods.audit.page;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.GoodsAuditPageModel;
import com.melrirex.seller.model.goods.GoodsAuditPageVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsAuditPageImple extends BasePresenterImpl implements GoodsAuditPagePresenter {
    private Context context;
    private GoodsAuditPageListener listener;

    public GoodsAuditPageImple(Context context, GoodsAuditPageListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void goodsAuditPage(Integer pageIndex, Integer pageSize, GoodsAuditPageVo goodsAuditPageVo) {
        listener.onRequestStart();
        // The subscription is registered through the base presenter's addSubscription; null
        // Integer page arguments are passed straight through to the API call.
        addSubscription(ApiManager.getInstence().getPlatformApiService().goodsAuditPage(pageIndex, pageSize, goodsAuditPageVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsAuditPageModel>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        // The error message comes from ExceptionHandle and not from the raw
                        // exception.
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(GoodsAuditPageModel goodsPageModel) {
                        listener.onRequestFinish();
                        listener.getData(goodsPageModel);
                    }
                }));
    }
}
