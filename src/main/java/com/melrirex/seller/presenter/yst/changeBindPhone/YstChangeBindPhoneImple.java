/*
 * Sends a request to change the phone number bound to the cloud account, and relays its outcome to
 * one YstChangeBindPhoneListener. ystChangeBindPhone signs the caller's map, signals
 * onRequestStart, and subscribes to the API call on the IO scheduler. It then delivers results on
 * the main thread. A response becomes onRequestFinish followed by getData, and a failure becomes
 * onRequestFinish followed by showError with a readable message.
 */
package com.melrirex.seller.presenter.yst.changeBindPhone;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.yst.YstChangeBindPhoneModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 云商通- 更换绑定手机号 实现类
 *
 */
public class YstChangeBindPhoneImple extends BasePresenterImpl implements YstChangeBindPhonePresenter {

    private Context context;
    private YstChangeBindPhoneListener ystChangeBindPhoneListener;

    /**
     * The listener passed here receives every callback from each request this presenter starts.
     */
    public YstChangeBindPhoneImple(Context context, YstChangeBindPhoneListener ystChangeBindPhoneListener) {
        this.context = context;
        this.ystChangeBindPhoneListener = ystChangeBindPhoneListener;
    }

    @Override
    public void ystChangeBindPhone(Map<String, Object> map) {
        HttpUtils.signForObject(map);
        ystChangeBindPhoneListener.onRequestStart();
        // The subscription goes to the base presenter through addSubscription rather than being
        // kept in a field here.
        addSubscription(ApiManager.getInstence().getCloudAccountApiService().ystChangeBindPhone(map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<YstChangeBindPhoneModel>() {
                    // Completion does nothing, because the loading state is already closed in
                    // onNext or onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ystChangeBindPhoneListener.onRequestFinish();
                        ystChangeBindPhoneListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(YstChangeBindPhoneModel resultModel) {
                        ystChangeBindPhoneListener.onRequestFinish();
                        ystChangeBindPhoneListener.getData(resultModel);

                    }
                }));
    }
}
