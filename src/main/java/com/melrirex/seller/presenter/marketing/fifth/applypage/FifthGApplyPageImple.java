/*
 * Requests one page of sign-up entries from the platform marketing API, using a page number, a
 * page size and a FifthGApplyPageVo, and passes the response to a view listener. The work is
 * subscribed on the IO scheduler and observed on the main thread, and the subscription goes to
 * addSubscription from the base presenter. The listener gets onRequestStart, then onRequestFinish
 * and either getData or showError, which are reached through the static getListener.
 */
package com.melrirex.seller.presenter.marketing.fifth.applypage;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.fifth.FifthGApplyPageModel;
import com.melrirex.seller.model.marketing.fifth.FifthGApplyPageVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 五折补贴报名商品管理
 */
public class FifthGApplyPageImple extends BasePresenterImpl implements FifthGApplyPagePresenter{
    private Context context;
    private FifthGApplyPageListener listener;

    public FifthGApplyPageImple(Context context, FifthGApplyPageListener listener) {
        this.context =context;
        this.listener = listener;
    }

    /**
     * 获取传入V层监听
     */
    public static FifthGApplyPageListener getListener(FifthGApplyPageImple applyPageImple) {
        return applyPageImple.listener;
    }

    @Override
    public void fifthGApplyPage(Integer pageNumberFifth , Integer pageSizeFifth,FifthGApplyPageVo fifthGApplyPageVo) {
        listener.onRequestStart();
        // Page number, page size and filter object go to the API exactly as given, because this
        // method applies no defaults or checks, so null values are passed on too.
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().fifthGApplyPage(pageNumberFifth,pageSizeFifth,fifthGApplyPageVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FifthGApplyPageModel>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // getListener(FifthGApplyPageImple.this) reads the same listener field
                        // that onRequestStart was called on.
                        getListener(FifthGApplyPageImple.this).onRequestFinish();
                        getListener(FifthGApplyPageImple.this).showError(ExceptionHandle.handleException(e).message);
                    }
                    @Override
                    public void onNext(FifthGApplyPageModel fifthGApplyPageModel) {
                        getListener(FifthGApplyPageImple.this).onRequestFinish();
                        getListener(FifthGApplyPageImple.this).getData(fifthGApplyPageModel);
                    }
                }));
    }
}
