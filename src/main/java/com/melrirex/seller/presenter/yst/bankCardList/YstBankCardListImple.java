/*
 * Loads the bank cards for a shop from the cloud account API service and delivers them to a
 * YstBankCardListListener. ystBankCardList calls onRequestStart and then issues the request on the
 * io scheduler. The results come back on the main thread, where onRequestFinish always comes
 * before getData or showError. Each call starts its own subscription, which is handed to
 * addSubscription.
 */
package com.melrirex.seller.presenter.yst.bankCardList;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.yst.YstBankCardListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//实现接口
public class YstBankCardListImple extends BasePresenterImpl implements YstBankCardListPresenter {
    private Context context;
    /**
     * Every callback is delivered to this listener; it is set only in the constructor and is
     * dereferenced without a null check.
     */
    private YstBankCardListListener ystBankCardListListener;
    public YstBankCardListImple(Context context, YstBankCardListListener ystBankCardListListener){
        this.context = context;
        this.ystBankCardListListener = ystBankCardListListener;
    }
    /**
     * Sends shopId unchanged, with no signForObject, unlike the map-based requests.
     * Callbacks run on the main thread.
     */
    @Override
    public void ystBankCardList(String shopId) {
        ystBankCardListListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getCloudAccountApiService().ystBankCardList(shopId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<YstBankCardListModel>() {
                    // Completion does nothing; the listener's finish signal comes only from onNext
                    // or onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The listener finishes first and only then shows the error text produced
                        // by ExceptionHandle.handleException.
                        ystBankCardListListener.onRequestFinish();
                        ystBankCardListListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(YstBankCardListModel ystBankCardListModel) {
                        ystBankCardListListener.onRequestFinish();
                        ystBankCardListListener.getData(ystBankCardListModel);
                    }
                }));
    }
}
