/*
 * Sends an unbind request for a shop's bank card through the cloud account API service and reports
 * the result to a YstBankCardUnbindListener. ystBankCardUnbind calls onRequestStart first, then
 * starts the request on the io scheduler and passes its subscription to addSubscription. Results
 * are observed on the main thread, where the listener gets onRequestFinish and then getData or
 * showError.
 */
package com.melrirex.seller.presenter.yst.bankCardUnbind;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.yst.YstBankCardUnbindModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//实现接口
public class YstBankCardUnbindImple extends BasePresenterImpl implements YstBankCardUnbindPresenter {
    private Context context;
    /**
     * Holds the listener for all callbacks; it is set once in the constructor and is called with
     * no null check.
     */
    private YstBankCardUnbindListener ystBankCardUnbindListener;
    public YstBankCardUnbindImple(Context context, YstBankCardUnbindListener ystBankCardUnbindListener){
        this.context = context;
        this.ystBankCardUnbindListener = ystBankCardUnbindListener;
    }
    /**
     * Sends shopId unchanged, with no signForObject step. Callbacks run on the main
     * thread.
     */
    @Override
    public void ystBankCardUnbind(String shopId) {
        ystBankCardUnbindListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getCloudAccountApiService().ystBankCardUnbind(shopId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<YstBankCardUnbindModel>() {
                    // Nothing runs on completion, so onRequestFinish comes only from onNext or
                    // onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ystBankCardUnbindListener.onRequestFinish();
                        // Only the message field of the handled exception reaches the listener,
                        // not the Throwable itself.
                        ystBankCardUnbindListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(YstBankCardUnbindModel ystBankCardUnbindModel) {
                        ystBankCardUnbindListener.onRequestFinish();
                        ystBankCardUnbindListener.getData(ystBankCardUnbindModel);
                    }
                }));
    }
}
