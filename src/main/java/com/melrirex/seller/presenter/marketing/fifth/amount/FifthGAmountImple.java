/*
 * Fetches the total subsidy amount for a shop name from the platform marketing API and delivers it
 * to a view listener. The request runs on the IO scheduler, its result is observed on the main
 * thread, and the subscription is tracked by addSubscription in the base presenter. Callbacks
 * reach the listener through the static getListener accessor, which returns the same listener
 * field that signals the request start.
 */
package com.melrirex.seller.presenter.marketing.fifth.amount;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.fifth.FifthGAmountModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 五折补贴活动 总补贴额度
 */
public class FifthGAmountImple extends BasePresenterImpl implements FifthGAmountPresenter {
private Context context;
private FifthGAmountListener listener;  //创建监听
    public FifthGAmountImple(Context context, FifthGAmountListener listener){  //使用构造方法将V层监听传入当前监听中
         this.context=context;
        this.listener=listener;
    }

    /**
     * 获取传入V层监听
     */
    public static FifthGAmountListener getListener(FifthGAmountImple amountImple) {
        return amountImple.listener;
    }

    /**
     * shopName goes to the platform marketing API service unchanged.
     */
    @Override
    public void fifthGAmount(String shopName) {
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().fifthGAmount(shopName)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<FifthGAmountModel>() {
             @Override
            public void onCompleted() {
     }
    @Override
    public void onError(Throwable e) {
     // Finish is signalled before the error, so the view can end its loading state and then show
     // the handled message.
     getListener(FifthGAmountImple.this).onRequestFinish();
    getListener(FifthGAmountImple.this).showError(ExceptionHandle.handleException(e).message);
}

    @Override
    public void onNext(FifthGAmountModel fifthGAmountModel) {
        getListener(FifthGAmountImple.this).onRequestFinish();
        getListener(FifthGAmountImple.this).getData(fifthGAmountModel);
    }
}));
    }
}
