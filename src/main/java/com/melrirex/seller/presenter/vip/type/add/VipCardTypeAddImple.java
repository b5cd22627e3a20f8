/*
 * Sends a new VIP card type to the platform marketing service and reports the result to a
 * VipCardTypeAddListener. The caller's map first goes through HttpUtils.signForObject, then the
 * listener hears onRequestStart, then the service call runs on the RxJava io scheduler with
 * callbacks on the Android main thread. Either outcome calls onRequestFinish before handing over
 * the model or an error message.
 */
package com.melrirex.seller.presenter.vip.type.add;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.vip.type.VipCardTypeAddModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>功能描述：vip类型新增 presenterImple </p>
 * <p>文件名称：VipCardTypeAddImple</p>
 */
public class VipCardTypeAddImple extends BasePresenterImpl implements VipCardTypeAddPresenter {
    private Context context;
    private VipCardTypeAddListener listener;

    public VipCardTypeAddImple(Context context, VipCardTypeAddListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void vipCardTypeAdd(Map<String, Object> params) {
        // This runs on the same map that is passed to the service next, so whatever it does to
        // params happens before the request is built.
        HttpUtils.signForObject(params);
        listener.onRequestStart();
        this.addSubscription(ApiManager.getInstence().getPlatformMarketingApiService().vipCardTypeAdd(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<VipCardTypeAddModel>() {
            // Completion does nothing; in this observer onRequestFinish comes only from onError or
            // onNext.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.onRequestFinish();
                listener.showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(VipCardTypeAddModel vipCardTypeAddModel) {
                listener.onRequestFinish();
                listener.getData(vipCardTypeAddModel);
            }
        }));
    }
}
