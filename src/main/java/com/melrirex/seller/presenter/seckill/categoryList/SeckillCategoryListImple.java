/*
 * Requests the seckill category list from the platform marketing API service for the given shopId
 * and forwards the outcome to a SeckillCategoryListListener. onRequestStart is called before the
 * request is subscribed, and the request runs on the io scheduler. A response goes to getData, and
 * a failure goes to showError as the message from ExceptionHandle. In both cases onRequestFinish
 * is called first, so the view leaves its loading state before it handles the outcome. onCompleted
 * does nothing.
 */
package com.melrirex.seller.presenter.seckill.categoryList;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.seckill.SeckillCategoryListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the seckill category list for a shop. All listener callbacks run on the main thread.
 */
public class SeckillCategoryListImple extends BasePresenterImpl implements SeckillCategoryListPresenter {
    private Context context;
    private SeckillCategoryListListener seckillCategoryListListener;

    public SeckillCategoryListImple(Context context, SeckillCategoryListListener seckillCategoryListListener){
        this.context = context;
        this.seckillCategoryListListener = seckillCategoryListListener;
    }

    @Override
    public void seckillCategoryList(String shopId) {
        // There is no HttpUtils signing here, so shopId goes to the service unchanged.
        seckillCategoryListListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().seckillCategoryList(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SeckillCategoryListModel>() {
                    // Left empty because finishing is signalled in onNext and onError.
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        seckillCategoryListListener.onRequestFinish();
                        seckillCategoryListListener.showError(ExceptionHandle.handleException(e).message);
                    }
                    @Override
                    public void onNext(SeckillCategoryListModel seckillCategoryListModel) {
                        seckillCategoryListListener.onRequestFinish();
                        seckillCategoryListListener.getData(seckillCategoryListModel);
                    }
                }));
    }
}
