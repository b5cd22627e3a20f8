/*
 * Submits a bank card application built from a caller-supplied parameter map and forwards the
 * result to a YstBankCardApplyListener. ystBankCardApply passes the map to
 * HttpUtils.signForObject, signals onRequestStart, then sends that same map over the cloud account
 * API on the io scheduler. Back on the main thread, the listener gets onRequestFinish followed by
 * getData or showError.
 */
package com.melrirex.seller.presenter.yst.bankCardApply;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.yst.YstBankCardApplyModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//实现接口
public class YstBankCardApplyImple extends BasePresenterImpl implements YstBankCardApplyPresenter {
    private Context context;
    private YstBankCardApplyListener ystBankCardApplyListener;
    public YstBankCardApplyImple(Context context, YstBankCardApplyListener ystBankCardApplyListener){
        this.context = context;
        this.ystBankCardApplyListener = ystBankCardApplyListener;
    }
    @Override
    public void ystBankCardApply(Map<String, Object> map) {
        // The map goes through signForObject before the request is built, and that same map object
        // is then sent, so the caller's map is what reaches the API.
        HttpUtils.signForObject(map);
        ystBankCardApplyListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getCloudAccountApiService().ystBankCardApply(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<YstBankCardApplyModel>() {
                    // Completion is ignored; the other two paths each call onRequestFinish before
                    // passing on the data or the error message.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ystBankCardApplyListener.onRequestFinish();
                        ystBankCardApplyListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(YstBankCardApplyModel ystBankCardApplyModel) {
                        ystBankCardApplyListener.onRequestFinish();
                        ystBankCardApplyListener.getData(ystBankCardApplyModel);
                    }
                }));
    }
}
