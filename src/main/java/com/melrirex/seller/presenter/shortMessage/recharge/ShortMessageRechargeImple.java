/*
 * Presenter that submits an SMS recharge request described by a caller-supplied map. The map is
 * passed through HttpUtils.signForObject, and the listener is then put into its loading state.
 * After that the request runs on the IO scheduler, and ShortMessageRechargeListener hears the
 * outcome on the main thread. On success and on failure alike, onRequestFinish comes first,
 * followed by getData with the model or showError with a message.
 */
package com.melrirex.seller.presenter.shortMessage.recharge;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.sms.ShortMessageRechargeModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 短信充值
 */

public class ShortMessageRechargeImple extends BasePresenterImpl implements ShortMessageRechargePresenter {
    private Context context;
    private ShortMessageRechargeListener shortMessageRechargeListener;

    public ShortMessageRechargeImple(Context context, ShortMessageRechargeListener shortMessageRechargeListener) {
        this.context = context;
        this.shortMessageRechargeListener = shortMessageRechargeListener;
    }

    @Override
    public void shortMessageRecharge(Map<String, Object> map) {
        // Signing must happen before the map is handed to shortMessageRecharge, since the request
        // is built from that same map object.
        HttpUtils.signForObject(map);
        shortMessageRechargeListener.onRequestStart();//等待动画加载
        // Each call sends a new recharge request, so calling this twice submits the recharge
        // twice.
        addSubscription(ApiManager.getInstence().getPlatformApiService()
                        .shortMessageRecharge(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ShortMessageRechargeModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                shortMessageRechargeListener.onRequestFinish();//等待动画结束
                                shortMessageRechargeListener.showError(ExceptionHandle.handleException(e).message);
                            }

                            // The finish callback comes before getData so the loading state is
                            // closed before the recharge result is shown.
                            @Override
                            public void onNext(ShortMessageRechargeModel shortMessageRechargeModel) {
                                shortMessageRechargeListener.onRequestFinish();//等待动画结束
                                //成功时进行回调处理泛型类
                                shortMessageRechargeListener.getData(shortMessageRechargeModel);
                            }
                        })
        );
    }
}
