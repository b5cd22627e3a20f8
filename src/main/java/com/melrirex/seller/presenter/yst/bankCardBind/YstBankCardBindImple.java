/*
 * Sends a bank card binding request from a parameter map and reports the result to a
 * YstBankCardBindListener. The map is passed to HttpUtils.signForObject before the listener hears
 * onRequestStart and before the API call is made. The call runs on the io scheduler, and its
 * callbacks come back on the main thread. There the listener gets onRequestFinish and then either
 * the YstBankCardBindModel or an error message.
 */
package com.melrirex.seller.presenter.yst.bankCardBind;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.yst.YstBankCardBindModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//实现接口
public class YstBankCardBindImple extends BasePresenterImpl implements YstBankCardBindPresenter {
    private Context context;
    private YstBankCardBindListener ystBankCardBindListener;
    public YstBankCardBindImple(Context context, YstBankCardBindListener ystBankCardBindListener){
        this.context = context;
        this.ystBankCardBindListener = ystBankCardBindListener;
    }
    @Override
    public void ystBankCardBind(Map<String, Object> map) {
        // Signing comes first, so the map that is sent is the one as it stands after signForObject
        // returns.
        HttpUtils.signForObject(map);
        ystBankCardBindListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getCloudAccountApiService().ystBankCardBind(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<YstBankCardBindModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors pass through ExceptionHandle.handleException, and only its message
                    // text reaches the listener.
                    @Override
                    public void onError(Throwable e) {
                        ystBankCardBindListener.onRequestFinish();
                        ystBankCardBindListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(YstBankCardBindModel ystBankCardBindModel) {
                        ystBankCardBindListener.onRequestFinish();
                        ystBankCardBindListener.getData(ystBankCardBindModel);
                    }
                }));
    }
}
