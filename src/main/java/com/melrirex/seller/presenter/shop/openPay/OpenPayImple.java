/*
 * Signs the given parameter map with HttpUtils and sends it to the platform API's openPay. The
 * call runs on an IO thread and the result is handled on the main thread. The listener gets
 * onRequestStart, then onRequestFinish followed by getData on success or showError on error. The
 * subscription is handed to addSubscription from BasePresenterImpl.
 */
package com.melrirex.seller.presenter.shop.openPay;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.model.mer.OpenPayModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OpenPayImple extends BasePresenterImpl implements OpenPayPresenter{
    private Context context;
    private OpenPayListener openPayListener;

    public OpenPayImple(Context context, OpenPayListener openPayListener) {
        this.context = context;
        this.openPayListener = openPayListener;
    }

    @Override
    public void openPay(Map<String, Object> map) {
        // Signing runs before the request is built, so anything it does to the map is already in
        // place when this same map object is sent to openPay.
        HttpUtils.signForObject(map);
        openPayListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().openPay(map)
                .subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<OpenPayModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Finish is called before showError, so the listener ends the request
                        // before seeing the message.
                        openPayListener.onRequestFinish();
                        openPayListener.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(OpenPayModel openPayModel) {
                        // Finish comes before getData, so the result is delivered after the
                        // listener has ended the request.
                        openPayListener.onRequestFinish();
                        openPayListener.getData(openPayModel);
                    }
                }));
    }
}
