/*
 * Sends a bind-phone request to the cloud account API and reports its progress and result to one
 * YstBindPhoneListener. The caller fills a parameter map and calls ystBindPhone. The map is
 * signed, the listener is told the request has started, and the network call runs off the main
 * thread. Then getData or showError follows on the main thread, each preceded by onRequestFinish.
 */
package com.melrirex.seller.presenter.yst.bindPhone;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.yst.YstBindPhoneModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 云商通- 绑定手机号 实现类
 *
 */
public class YstBindPhoneImple extends BasePresenterImpl implements YstBindPhonePresenter {

    private Context context;
    private YstBindPhoneListener ystBindPhoneListener;

    public YstBindPhoneImple(Context context, YstBindPhoneListener ystBindPhoneListener) {
        this.context = context;
        this.ystBindPhoneListener = ystBindPhoneListener;
    }

    @Override
    public void ystBindPhone(Map<String, Object> map) {
        // This works on the same map instance that the API call reads next, so it must stay before
        // the request is built.
        HttpUtils.signForObject(map);
        ystBindPhoneListener.onRequestStart();
        // The call runs on the IO scheduler and its results arrive on the Android main thread, so
        // listener callbacks may update views.
        addSubscription(ApiManager.getInstence().getCloudAccountApiService().ystBindPhone(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<YstBindPhoneModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ystBindPhoneListener.onRequestFinish();
                        ystBindPhoneListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(YstBindPhoneModel resultModel) {
                        ystBindPhoneListener.onRequestFinish();
                        ystBindPhoneListener.getData(resultModel);

                    }
                }));
    }
}
