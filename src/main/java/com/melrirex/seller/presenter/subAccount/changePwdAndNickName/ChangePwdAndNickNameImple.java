/*
 * Sends the caller's options to the platform account API service's changePwdAndNickName request
 * and reports the outcome to a ChangePwdAndNickNameListener. The request runs on RxJava's io
 * scheduler, its callbacks arrive on the Android main thread, and the resulting Subscription goes
 * to the base presenter's addSubscription. The listener gets onRequestStart first, then
 * onRequestFinish, then getData or showError.
 */
package com.melrirex.seller.presenter.subAccount.changePwdAndNickName;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.subAccount.ChangePwdAndNickNameModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangePwdAndNickNameImple extends BasePresenterImpl implements ChangePwdAndNickNamePresenter{

    private Context context;
    private ChangePwdAndNickNameListener changePwdAndNickNameListener;

    public ChangePwdAndNickNameImple(Context context, ChangePwdAndNickNameListener changePwdAndNickNameListener) {
        this.context = context;
        this.changePwdAndNickNameListener = changePwdAndNickNameListener;
    }

    @Override
    public void changePwdAndNickName(Map<String, Object> options) {
        // This runs on the caller's thread before the subscription is made, so the start signal
        // always comes before any result callback.
        changePwdAndNickNameListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformAccountApiService().changePwdAndNickName(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChangePwdAndNickNameModel>() {
                    // This is left empty because onNext and onError already send the finish
                    // signal. Sending it here too would send it twice after a success.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        changePwdAndNickNameListener.onRequestFinish();
                        // The view gets only the message field of what ExceptionHandle builds from
                        // the throwable, never the throwable itself.
                        changePwdAndNickNameListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(ChangePwdAndNickNameModel changePwdAndNickNameModel) {
                        changePwdAndNickNameListener.onRequestFinish();
                        changePwdAndNickNameListener.getData(changePwdAndNickNameModel);
                    }
                }));
    }
}
