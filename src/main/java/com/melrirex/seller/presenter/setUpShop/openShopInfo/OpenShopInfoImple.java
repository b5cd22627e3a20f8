/*
 * Requests shop information from the store API service and reports the outcome to a listener.
 * openShopInfo signs the parameter map, calls onRequestStart, and runs the call on an IO thread.
 * Back on the Android main thread, the listener gets onRequestFinish followed by either getData or
 * showError.
 */
package com.melrirex.seller.presenter.setUpShop.openShopInfo;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.setUpShop.OpenShopInfoModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OpenShopInfoImple extends BasePresenterImpl implements OpenShopInfoPresenter {
    private Context context;
    private OpenShopInfoListener openShopInfoListener;

    public OpenShopInfoImple(Context context,OpenShopInfoListener openShopInfoListener) {
        this.context=context;
        this.openShopInfoListener=openShopInfoListener;
    }
    @Override
    public void openShopInfo(Map<String, Object> stringStringMap) {
        // The return value is ignored, so this step can only affect the request through the map
        // itself. It must therefore run before the map is passed to the service call.
        HttpUtils.signForObject(stringStringMap);
        openShopInfoListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService().openShopInfo(stringStringMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<OpenShopInfoModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Finishing before reporting matches the earlier onRequestStart whether an error
                // or data arrives.
                openShopInfoListener.onRequestFinish();
                openShopInfoListener.showError(ExceptionHandle.handleException(e).message);
            }

            @Override
            public void onNext(OpenShopInfoModel openShopInfoModel) {
                openShopInfoListener.onRequestFinish();
                openShopInfoListener.getData(openShopInfoModel);
            }
        }));
    }
}
