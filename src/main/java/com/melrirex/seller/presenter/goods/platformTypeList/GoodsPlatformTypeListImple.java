/*
 * Loads the platform goods type list. goodsPlatformTypeList first passes the parameter map to
 * HttpUtils.signForObject, then calls onRequestStart and calls the platform API service with that
 * same map. The call runs on an IO thread and its outcome arrives on the main thread. There
 * onRequestFinish comes before either getData with the model or showError with the handled
 * message.
 */
package com.melrirex.seller.presenter.goods.platformTypeList;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.goods.GoodsPlatformTypeListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsPlatformTypeListImple extends BasePresenterImpl implements GoodsPlatformTypeListPresenter {
    private Context context;
    private GoodsPlatformTypeListListener goodsPlatformTypeListListener;

    public GoodsPlatformTypeListImple(Context context, GoodsPlatformTypeListListener goodsPlatformTypeListListener) {
        this.context = context;
        this.goodsPlatformTypeListListener = goodsPlatformTypeListListener;
    }

    @Override
    public void goodsPlatformTypeList(Map<String, Object> params) {
        // The return value is not used, so any signing must act on the params map itself. It runs
        // before the service call, so the request reads the map only after signing.
        HttpUtils.signForObject(params);
        goodsPlatformTypeListListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().goodsPlatformTypeList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoodsPlatformTypeListModel>() {
                    // Left empty because loading ends in onNext or onError, so nothing is left to
                    // do on completion.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        goodsPlatformTypeListListener.onRequestFinish();
                        goodsPlatformTypeListListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(GoodsPlatformTypeListModel goodsPlatformTypeListModel) {
                        goodsPlatformTypeListListener.onRequestFinish();
                        goodsPlatformTypeListListener.getData(goodsPlatformTypeListModel);
                    }
                }));
    }

}
