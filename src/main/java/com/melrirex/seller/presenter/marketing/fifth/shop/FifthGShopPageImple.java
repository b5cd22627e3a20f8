/*
 * Sends one paged shop-list request through the platform marketing API service and reports its
 * progress and outcome to a FifthGShopPageListener. Each fifthGShopPage call tells the listener
 * that the request started, runs the call on the RxJava io scheduler, and delivers the reply on
 * the Android main thread. There the listener first hears that the request finished, then receives
 * either the model or an error message.
 */
package com.melrirex.seller.presenter.marketing.fifth.shop;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.fifth.FifthGShopPageModel;
import com.melrirex.seller.model.marketing.fifth.FifthGShopPageVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FifthGShopPageImple extends BasePresenterImpl implements FifthGShopPagePresenter {

    private Context context;
    private FifthGShopPageListener listener;

    public FifthGShopPageImple(Context context, FifthGShopPageListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns the private listener field; the anonymous Observer below reaches it through
     * FifthGShopPageImple.this.
     */
    public static FifthGShopPageListener getListener(FifthGShopPageImple presenterImp) {
        return presenterImp.listener;
    }

    @Override
    public void fifthGShopPage(Integer pageNo, Integer pageSize, FifthGShopPageVo fifthGShopPageVo) {
        // Start is signaled synchronously on the calling thread, before the network call is
        // subscribed.
        getListener(this).onRequestStart();
        // pageNo, pageSize and the Vo pass to the service unchanged, with no null or range checks
        // here; the resulting subscription goes to the inherited addSubscription.
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().fifthGShopPage(pageNo, pageSize, fifthGShopPageVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FifthGShopPageModel>() {
                    // Left empty, so finish is reported only from onNext or onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Finish is sent before the error text, which ExceptionHandle derives from
                        // the Throwable.
                        getListener(FifthGShopPageImple.this).onRequestFinish();
                        getListener(FifthGShopPageImple.this).showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(FifthGShopPageModel model) {
                        getListener(FifthGShopPageImple.this).onRequestFinish();
                        getListener(FifthGShopPageImple.this).getData(model);
                    }
                }));
    }

}
