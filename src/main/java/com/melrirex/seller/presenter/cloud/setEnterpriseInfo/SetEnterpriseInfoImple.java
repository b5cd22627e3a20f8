/*
 * Posts enterprise information to the cloud account service's setEnterpriseInfo endpoint and
 * reports back through a SetEnterpriseInfoListener. setEnterpriseInfo builds an observable from
 * the service with the caller's map and subscribes with network work on an I/O thread and delivery
 * on the Android main thread. The anonymous Observer is the only place results reach the listener.
 * Both onNext and onError report onRequestFinish before passing on the SetEnterpriseInfoModel or
 * the converted error message.
 */
package com.melrirex.seller.presenter.cloud.setEnterpriseInfo;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.cloud.SetEnterpriseInfoModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设置企业信息
 */
public class SetEnterpriseInfoImple extends BasePresenterImpl implements SetEnterpriseInfoPresenter {
    private Context context;
    /**
     * Set once in the constructor; start, finish, data and error callbacks all go to this one
     * object.
     */
    private SetEnterpriseInfoListener setEnterpriseInfoListener;

    public SetEnterpriseInfoImple(Context context, SetEnterpriseInfoListener setEnterpriseInfoListener){
        this.context = context;
        this.setEnterpriseInfoListener = setEnterpriseInfoListener;
    }

    /**
     * The params map holds every request field; it is signed first, start is then reported, and
     * only then is the call built, so the map must be complete before calling.
     */
    @Override
    public void setEnterpriseInfo(Map<String, Object> params){
        HttpUtils.signForObject(params);
        setEnterpriseInfoListener.onRequestStart();
        // The Subscription returned by subscribe is passed to addSubscription in
        // BasePresenterImpl, which holds it for the presenter.
        addSubscription(ApiManager.getInstence().getCloudAccountApiService().setEnterpriseInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SetEnterpriseInfoModel>() {
                    // Does nothing, so an empty reply stream would produce neither onRequestFinish
                    // nor getData.
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        setEnterpriseInfoListener.onRequestFinish();
                        // Shown after onRequestFinish, so any start/finish pairing in the listener
                        // closes before the error appears.
                        setEnterpriseInfoListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(SetEnterpriseInfoModel model) {
                        setEnterpriseInfoListener.onRequestFinish();
                        setEnterpriseInfoListener.getData(model);
                    }
                }));
    }
}
