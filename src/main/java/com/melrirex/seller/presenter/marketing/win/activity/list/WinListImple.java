/*
 * Fetches the activity list for the filter in a WinListVo and delivers the WinListModel or an
 * error message to a WinListListener. winList calls onRequestStart, runs the store API call on the
 * io scheduler and observes it on the Android main thread, so listener callbacks may touch views.
 * Both onNext and onError call onRequestFinish first, then getData or showError respectively.
 */
package com.melrirex.seller.presenter.marketing.win.activity.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.marketing.win.activity.WinListModel;
import com.melrirex.seller.model.marketing.win.activity.WinListVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WinListImple extends BasePresenterImpl implements WinListPresenter {
    private WinListListener listener;
    private Context context;

    public WinListImple(Context context, WinListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 活动列表
     */
    @Override
    public void winList(WinListVo winListVo) {
        listener.onRequestStart();
        // The WinListVo is passed through as is; its fields are not read or checked here.
        addSubscription(ApiManager.getInstence().getStoreApiService().winList(winListVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WinListModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(WinListModel model) {
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                })

        );
    }
}
