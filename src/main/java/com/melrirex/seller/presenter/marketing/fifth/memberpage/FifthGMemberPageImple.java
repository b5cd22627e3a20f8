/*
 * Requests one page of member records from the platform marketing API, using a page number, a page
 * size and a FifthGMemberPageVo, and hands the response to a view listener. The call is subscribed
 * on the IO scheduler and observed on the main thread, and its subscription is kept through
 * addSubscription from the base presenter. The listener sees onRequestStart, then onRequestFinish
 * followed by getData on success or showError on failure.
 */
package com.melrirex.seller.presenter.marketing.fifth.memberpage;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.fifth.FifthGMemberPageModel;
import com.melrirex.seller.model.marketing.fifth.FifthGMemberPageVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 五折补贴成员
 */
public class FifthGMemberPageImple extends BasePresenterImpl implements FifthGMemberPagePresenter{

    private Context context;
    private FifthGMemberPageListener listener;

    public FifthGMemberPageImple(Context context, FifthGMemberPageListener listener) {
        this.context =context;
        this.listener = listener;
    }

    /**
     * 获取传入V层监听
     */
    public static FifthGMemberPageListener getListener(FifthGMemberPageImple memberPageImple) {
        return memberPageImple.listener;
    }

    @Override
    public void fifthGMemberPage(Integer pageNumberFifth , Integer pageSizeFifth,FifthGMemberPageVo fifthGMemberPageVo) {
        listener.onRequestStart();
        // Paging values and the filter object are forwarded unchanged, since this method neither
        // validates them nor fills in defaults, so null values go through as given.
        addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().fifthGMemberPage(pageNumberFifth,pageSizeFifth,fifthGMemberPageVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FifthGMemberPageModel>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Finish comes before showError so that the loading state ends before the
                        // handled error message is displayed.
                        getListener(FifthGMemberPageImple.this).onRequestFinish();
                        getListener(FifthGMemberPageImple.this).showError(ExceptionHandle.handleException(e).message);
                    }
                    @Override
                    public void onNext(FifthGMemberPageModel fifthGMemberPageModel) {
                        getListener(FifthGMemberPageImple.this).onRequestFinish();
                        getListener(FifthGMemberPageImple.this).getData(fifthGMemberPageModel);
                    }
                }));
    }
}
