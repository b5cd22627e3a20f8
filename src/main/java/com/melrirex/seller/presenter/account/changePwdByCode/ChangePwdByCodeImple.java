/*
 * Sends a request to change the password using a code and reports its progress to a
 * ChangePwdByCodeListener. changePwdByCode signs the parameter map, tells the listener the request
 * began, and subscribes to the matching platform API call, running the network work on the IO
 * scheduler and the callbacks on the Android main thread. Each outcome calls onRequestFinish
 * first, then either getData with the ChangePwdByCodeModel or showError with the message
 * ExceptionHandle extracts from the failure.
 */
package com.melrirex.seller.presenter.account.changePwdByCode;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.account.ChangePwdByCodeModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangePwdByCodeImple extends BasePresenterImpl implements ChangePwdByCodePresenter {

    private ChangePwdByCodeListener changePwdByCodeListener;
    private Context context;

    public ChangePwdByCodeImple(Context context, ChangePwdByCodeListener changePwdByCodeListener) {
        this.context = context;
        this.changePwdByCodeListener = changePwdByCodeListener;
    }

    @Override
    public void changePwdByCode(Map<String, Object> params) {
        // Must run before the map goes to changePwdByCode on the API service, which reads the same
        // map.
        HttpUtils.signForObject(params);
        changePwdByCodeListener.onRequestStart();
        // The subscription is handed to addSubscription inherited from BasePresenterImpl.
        addSubscription(ApiManager.getInstence().getPlatformApiService().changePwdByCode(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChangePwdByCodeModel>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        changePwdByCodeListener.onRequestFinish();
                        changePwdByCodeListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    // Finish is reported before the data, so the view leaves its loading state
                    // before handling the result.
                    @Override
                    public void onNext(ChangePwdByCodeModel changePwdByCodeModel) {
                        changePwdByCodeListener.onRequestFinish();
                        changePwdByCodeListener.getData(changePwdByCodeModel);
                    }
                }));
    }
}
