/*
 * Requests the collectCount result for one shop from the platform API service and passes it to a
 * CollectCountListener. The listener is told the request started before the call is subscribed. On
 * either outcome it then gets onRequestFinish, followed by getData or showError. The subscription
 * is registered through addSubscription from BasePresenterImpl.
 */
package com.melrirex.seller.presenter.shop.collectCount;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.shop.CollectCountModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商铺收藏数量接口实现类
 */
public class CollectCountImple extends BasePresenterImpl implements CollectCountPresenter {
    private CollectCountListener collectCountListener;
    private Context context;

    public CollectCountImple(Context context, CollectCountListener collectCountListener) {
        this.context = context;
        this.collectCountListener = collectCountListener;
    }

    /**
     * Static accessor that lets the anonymous Observer read the private listener field at callback
     * time.
     */
    public static CollectCountListener getCollectCountListener(CollectCountImple collectCountImple) {
        return collectCountImple.collectCountListener;
    }

    @Override
    public void collectCount(String shopId) {
        collectCountListener.onRequestStart();
        // collectCount(shopId) runs on the IO scheduler, and the listener is called back on the main
        // thread.
        addSubscription(ApiManager.getInstence().getPlatformApiService().collectCount(shopId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollectCountModel>() {
                    // Completion does nothing here, because onRequestFinish is sent from onNext
                    // and onError instead.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // ExceptionHandle converts the error to a message, and the listener sees
                        // onRequestFinish before showError, the same order as on the success path.
                        getCollectCountListener(CollectCountImple.this).onRequestFinish();
                        getCollectCountListener(CollectCountImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(CollectCountModel collectCountModel) {
                        getCollectCountListener(CollectCountImple.this).onRequestFinish();
                        getCollectCountListener(CollectCountImple.this).getData(collectCountModel);
                    }
                }));
    }
}
