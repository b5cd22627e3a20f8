/*
 * Loads a list through the platform account API's subAccountList request, sending two maps, and
 * hands the result to a SubAccountListListener. The call runs on the io scheduler, callbacks run
 * on the Android main thread, and the subscription is registered with the base presenter's
 * addSubscription. The listener gets onRequestStart, then onRequestFinish, followed by getData or
 * showError.
 */
package com.melrirex.seller.presenter.subAccount.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.subAccount.SubAccountListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubAccountListImple extends BasePresenterImpl implements SubAccountListPresenter {

    private Context context;
    private SubAccountListListener subAccountListListener;

    public SubAccountListImple(Context context, SubAccountListListener subAccountListListener) {
        this.context = context;
        this.subAccountListListener = subAccountListListener;
    }

    @Override
    public void subAccountList(Map<String, Object> params, Map<String, Object> options) {
        subAccountListListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformAccountApiService().subAccountList(params,options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SubAccountListModel>() {
                    // The finish signal is sent in onNext or onError instead, so it is not sent a
                    // second time here after a success.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        subAccountListListener.onRequestFinish();
                        // The view receives only the message that ExceptionHandle derives from the
                        // failure.
                        subAccountListListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(SubAccountListModel subAccountListModel) {
                        subAccountListListener.onRequestFinish();
                        subAccountListListener.getData(subAccountListModel);
                    }
                }));
    }
}
