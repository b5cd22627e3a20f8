/*
 * Sends a cloud account signing request through the service's cloudSign call and informs a
 * CloudSignListener. cloudSign runs HttpUtils.signForObject on the map, reports onRequestStart,
 * and subscribes on an I/O thread with delivery on the main thread. A reply triggers
 * onRequestFinish then getData with the CloudSignModel. A failure triggers onRequestFinish then
 * showError with ExceptionHandle's message.
 */
package com.melrirex.seller.presenter.cloud.sign;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.cloud.CloudSignModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 云账户签约
 */
public class CloudSignImple extends BasePresenterImpl implements CloudSignPresenter {
    private Context context;
    private CloudSignListener cloudSignListener;

    public CloudSignImple(Context context, CloudSignListener cloudSignListener){
        this.context = context;
        this.cloudSignListener = cloudSignListener;
    }

    @Override
    public void cloudSign(Map<String, Object> params){
        // This comes before onRequestStart, so the listener is told of the start only after the
        // map has been processed.
        HttpUtils.signForObject(params);
        cloudSignListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getCloudAccountApiService().cloudSign(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CloudSignModel>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        cloudSignListener.onRequestFinish();
                        cloudSignListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(CloudSignModel model) {
                        // Finish is reported before getData, matching onError's order.
                        cloudSignListener.onRequestFinish();
                        cloudSignListener.getData(model);
                    }
                }));
    }
}
