/*
 * Sends a change-password request from a map of parameters and reports its lifecycle to a
 * ChangePwdListener. changePwd signs the map, signals that the request started, and subscribes to
 * the platform API call. The call runs on the IO scheduler and its callbacks run on the Android
 * main thread, where views can be updated directly. On success or failure the listener first hears
 * the request finished, then gets the ChangePwdModel or a message that ExceptionHandle derives
 * from the throwable.
 */
package com.melrirex.seller.presenter.account.changePwd;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.account.ChangePwdModel;
import com.melrirex.seller.presenter.BasePresenterImpl;
import com.melrirex.seller.util.HttpUtils;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangePwdImple extends BasePresenterImpl implements ChangePwdPresenter {

    private ChangePwdListener changePwdListener;
    private Context context;

    public ChangePwdImple(Context context, ChangePwdListener changePwdListener) {
        this.context = context;
        this.changePwdListener = changePwdListener;
    }

    @Override
    public void changePwd(Map<String, Object> params) {
        // Signing happens before onRequestStart and before the map is given to the API service.
        HttpUtils.signForObject(params);
        changePwdListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().changePwd(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChangePwdModel>() {

                    // Nothing to do here, because onNext has already ended the loading state.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        changePwdListener.onRequestFinish();
                        changePwdListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(ChangePwdModel changePwdModel) {
                        changePwdListener.onRequestFinish();
                        changePwdListener.getData(changePwdModel);
                    }
                }));
    }
}
