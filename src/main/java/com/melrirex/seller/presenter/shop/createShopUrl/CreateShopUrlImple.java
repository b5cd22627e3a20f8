/*
 * Sends a request to create a custom shop address from a caller-supplied query map, and reports
 * progress and outcome to a CreateShopUrlListener. The request runs on RxJava's IO scheduler and
 * the results come back on the Android main thread. Each reply or error first calls
 * onRequestFinish, then getData or showError.
 */
package com.melrirex.seller.presenter.shop.createShopUrl;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.shop.CreateShopUrlModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateShopUrlImple extends BasePresenterImpl implements CreateShopUrlPresenter{

    //上下文
    private Context context;

    //接口
    private CreateShopUrlListener createShopUrlListener;

    /**
     * 构造方法
     * */
    public CreateShopUrlImple(Context context,CreateShopUrlListener createShopUrlListener){
        this.context= context;
        this.createShopUrlListener = createShopUrlListener;
    }
    @Override
    public void createShopUrl(Map<String,Object> query) {
        // Runs on the caller's map before the map reaches the service, so anything this adds to or
        // changes in the map goes into the request.
        HttpUtils.signForObject(query);
        createShopUrlListener.onRequestStart();
        // The subscription is handed to the base class through addSubscription. onRequestStart
        // above has already fired on the calling thread before this network call begins.
        addSubscription(ApiManager.getInstence().getPlatformApiService().createShopUrl(query).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CreateShopUrlModel>(){
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        createShopUrlListener.onRequestFinish();
                        String errorMsg = ExceptionHandle.handleException(e).message;
                        createShopUrlListener.showError(errorMsg);
                    }

                    @Override
                    public void onNext(CreateShopUrlModel createShopUrlModel) {
                        createShopUrlListener.onRequestFinish();
                        createShopUrlListener.getData(createShopUrlModel);
                    }
                }));
    }
}
