/*
 * Asks the platform API's merIdsSelect for the given idCard, with the call on an IO thread and the
 * result handled on the main thread. The listener gets onRequestStart first, then onRequestFinish
 * followed by either getData or showError. The subscription is handed to addSubscription from
 * BasePresenterImpl.
 */
package com.melrirex.seller.presenter.shop.merIdsSelect;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.model.shop.MerIdsSelectModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MerIdsSelectImple extends BasePresenterImpl implements MerIdsSelectPresenter {
    private Context context;
    private MerIdsSelectListener merIdsSelectListener;

    public MerIdsSelectImple(Context context, MerIdsSelectListener merIdsSelectListener) {
        this.context = context;
        this.merIdsSelectListener = merIdsSelectListener;
    }

    @Override
    public void merIdsSelect(String idCard) {
        // Called on the caller's thread before the request is built, so start always comes before
        // any finish callback.
        merIdsSelectListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService().merIdsSelect(idCard)
                .subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<MerIdsSelectModel>() {
                    // Nothing happens on completion, so the finish callback depends only on onNext
                    // or onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Finish comes before showError, the same order as on success, so each
                        // call ends with finish then exactly one result callback.
                        merIdsSelectListener.onRequestFinish();
                        merIdsSelectListener.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(MerIdsSelectModel merIdsSelectModel) {
                        merIdsSelectListener.onRequestFinish();
                        merIdsSelectListener.getData(merIdsSelectModel);
                    }
                }));
    }
}
