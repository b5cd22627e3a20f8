/*
 * Loads one page of merchant transfer records from the platform API and passes it to a
 * TransMerRecordListener. The page number, page size and TransMerRecordVo go to transMerRecord as
 * given, with no signing or range check. The listener is told the request started and the call
 * runs on an IO thread. onRequestFinish, plus the model or an error message, then arrive on the
 * Android main thread.
 */
package com.melrirex.seller.presenter.account.trans.mer.record;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.account.TransMerRecordModel;
import com.melrirex.seller.model.account.TransMerRecordVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransMerRecordImple extends BasePresenterImpl implements TransMerRecordPresenter  {
    private Context context;
    private TransMerRecordListener transRecordListener;

    public TransMerRecordImple(Context context, TransMerRecordListener transRecordListener) {
        this.context = context;
        this.transRecordListener = transRecordListener;
    }

    /**
     * pageNum and pageSize are boxed Integers, and null values are not rejected here before the
     * request is built.
     */
    @Override
    public void transMerRecord(Integer pageNum, Integer pageSize, TransMerRecordVo options) {
        transRecordListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformApiService()
                .transMerRecord(pageNum,pageSize,options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TransMerRecordModel>() {
                    // Left empty because onNext fully handles the loading state and the result.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        transRecordListener.onRequestFinish();
                        transRecordListener.showError(ExceptionHandle.handleException(e).message);

                    }

                    @Override
                    public void onNext(TransMerRecordModel model) {
                        transRecordListener.onRequestFinish();
                        transRecordListener.getData(model);

                    }
                }));
    }
}
