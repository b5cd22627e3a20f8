/*
 * Requests one page of decorate banners and reports it to a listener. decorateBannerPage passes
 * the query map to HttpUtils.signForObject, calls onRequestStart, then hands the same map to the
 * platform API service. The call runs on the IO scheduler and callbacks arrive on the main thread.
 * Each callback calls onRequestFinish before getData with the page model or showError with the
 * handled error message.
 */
package com.melrirex.seller.presenter.decorate.banner.page;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.decorate.DecorateBannerPageModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DecorateBannerPageImple extends BasePresenterImpl implements DecorateBannerPagePresenter {
    /**
     * Assigned in the constructor but not read by any method shown here.
     */
    private Context context;
    private DecorateBannerPageListener listener;

    public DecorateBannerPageImple(Context context, DecorateBannerPageListener listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * Static accessor the observer callbacks use to reach the listener of the enclosing presenter.
     */
    public static DecorateBannerPageListener getListener(DecorateBannerPageImple decorateBannerPageImple) {
        return decorateBannerPageImple.listener;
    }

    @Override
    public void decorateBannerPage(Map<String, Object> decoratePageBannerVo) {
        // Called on the same map before the map is handed to the service, so the request is built
        // from the map after this call; its return value is not used.
        HttpUtils.signForObject(decoratePageBannerVo);
        // Sent only after the signing step, so an exception thrown by signForObject leaves
        // onRequestStart uncalled.
        listener.onRequestStart();
        addSubscription(
                ApiManager.getInstence()
                        .getPlatformApiService()
                        .decorateBannerPage(decoratePageBannerVo)
                        .subscribeOn(Schedulers.io())         //新开一个线程处理请求,如果不设置，将按照主线程的方式执行
                        .observeOn(AndroidSchedulers.mainThread()) //反射结果在主线程
                        .subscribe(new Observer<DecorateBannerPageModel>() {
                            @Override
                            public void onError(Throwable e) {
                                getListener(DecorateBannerPageImple.this).onRequestFinish();
                                getListener(DecorateBannerPageImple.this).showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(DecorateBannerPageModel decorateBannerPageModel) {
                                getListener(DecorateBannerPageImple.this).onRequestFinish();
                                getListener(DecorateBannerPageImple.this).getData(decorateBannerPageModel);
                            }

                            @Override
                            public void onCompleted() {
                            }
                        })
        );
    }
}
