/*
 * Requests one page of an activity's goods, filtered by a WinGoodsListVo, and reports the
 * WinGoodsListModel or an error text to a WinGoodsListListener. The network call runs on the io
 * scheduler and results are observed on the Android main thread, so listener methods can update
 * the UI. onRequestStart fires before the call, and onRequestFinish fires first in both onNext and
 * onError, ahead of getData or showError.
 */
package com.melrirex.seller.presenter.marketing.win.activity.goods.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.win.goods.WinGoodsListModel;
import com.melrirex.seller.model.marketing.win.goods.WinGoodsListVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WinGoodsListImple extends BasePresenterImpl implements WinGoodsListPresenter {
    private WinGoodsListListener listener;
    private Context context;

    public WinGoodsListImple(Context context, WinGoodsListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 活动商品分页列表
     */
    @Override
    public void winGoodsList(Integer pageNo,Integer pageSize,WinGoodsListVo winGoodsListVo) {
        listener.onRequestStart();
        // pageNo and pageSize are passed on unchanged and in this order.
        addSubscription(ApiManager.getInstence().getStoreApiService().winGoodsList(pageNo,pageSize,winGoodsListVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WinGoodsListModel>() {
                    // Left empty because both outcome paths already report the finish to the
                    // listener.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        // ExceptionHandle turns the raw Throwable into a message, so the listener
                        // only ever receives text.
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(WinGoodsListModel model) {
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                })

        );
    }
}
