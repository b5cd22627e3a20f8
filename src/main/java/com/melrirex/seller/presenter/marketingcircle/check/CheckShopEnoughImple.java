/*
 * Queries the platform marketing API service with a parameter map and forwards the response to a
 * view listener. checkShopEnough first passes the map through HttpUtils.signForObject, then
 * signals the start of a request and subscribes. Network work runs on an IO thread and results
 * arrive on the Android main thread. There, onNext or onError ends the loading state before
 * delivering the model or a readable error message.
 */
package com.melrirex.seller.presenter.marketingcircle.check;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketingcircle.CheckShopEnoughModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckShopEnoughImple extends BasePresenterImpl implements CheckShopEnoughPresenter{
    private Context context;
    private CheckShopEnoughListener listener;

    public CheckShopEnoughImple(Context context, CheckShopEnoughListener listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void checkShopEnough(Map<String, Object> map) {
        // Runs on the caller's map before it is sent, so whatever this step adds or changes is
        // already in the request. It must stay ahead of the API call. If it throws, onRequestStart
        // is never reached.
        HttpUtils.signForObject(map);
        listener.onRequestStart();
        addSubscription(
                ApiManager.getInstence().getPlatformMarketingApiService().checkShopEnough(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<CheckShopEnoughModel>() {
                            // Empty on purpose in effect: onNext and onError each end the loading
                            // state themselves.
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Loading is closed before the message is shown, mirroring the
                                // order used in onNext.
                                listener.onRequestFinish();
                                listener.showError(ExceptionHandle.handleException(e).message);
                            }

                            @Override
                            public void onNext(CheckShopEnoughModel checkShopEnoughModel) {
                                listener.onRequestFinish();
                                listener.getData(checkShopEnoughModel);
                            }
                        })
        );
    }
}
