/*
 * Loads one page of list entries from the platform marketing API, using a page number, a page size
 * and a FifthGPageVo, and delivers the result to a view listener. The request runs on the IO
 * scheduler, its result is observed on the main thread, and the subscription is registered with
 * addSubscription in the base presenter. The listener gets onRequestStart first, then
 * onRequestFinish and either getData or showError, which are reached via the static getListener.
 */
package com.melrirex.seller.presenter.marketing.fifth.page;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.fifth.FifthGPageModel;
import com.melrirex.seller.model.marketing.fifth.FifthGPageVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 五折补贴列表
 */
public class FifthGPageImple extends BasePresenterImpl implements FifthGPagePresenter{
    private Context context;
    private FifthGPageListener listener;  //创建监听

    public FifthGPageImple(Context context, FifthGPageListener listener){  //使用构造方法将V层监听传入当前监听中
        this.context =context;
        this.listener = listener;
    }

    /**
     * 获取传入V层监听
     */
    public static FifthGPageListener getListener(FifthGPageImple pageImple) {
        return pageImple.listener;
    }

    @Override
    public void fifthGPage(Integer pageNumberFifth,Integer pageSizeFifth,FifthGPageVo fifthGPageVo) {
        listener.onRequestStart();
        // Arguments reach the API service exactly as given, because no range checks or defaults
        // are applied here, so null paging values are forwarded.
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().fifthGPage(pageNumberFifth,pageSizeFifth,fifthGPageVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FifthGPageModel>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // ExceptionHandle maps the Throwable to a display message, and this runs
                        // only after onRequestFinish has closed the loading state.
                        getListener(FifthGPageImple.this).onRequestFinish();
                        getListener(FifthGPageImple.this).showError(ExceptionHandle.handleException(e).message);
                    }
                    @Override
                    public void onNext(FifthGPageModel fifthGPageModel) {
                        getListener(FifthGPageImple.this).onRequestFinish();
                        getListener(FifthGPageImple.this).getData(fifthGPageModel);
                    }
                }));
    }
}
