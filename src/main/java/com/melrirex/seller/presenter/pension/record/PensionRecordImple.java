/*
 * Loads pension records from the platform API service and passes the PensionRecordModel, or an
 * error message from ExceptionHandle, to a PensionRecordListener. pensionRecord takes two maps,
 * params and body, and forwards both to the service as given. It skips the signing step that the
 * recharge presenter uses.
 */
package com.melrirex.seller.presenter.pension.record;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.pension.PensionRecordModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PensionRecordImple extends BasePresenterImpl implements PensionRecordPresenter {

    private Context context;
    private PensionRecordListener pensionRecordListener;

    public PensionRecordImple(Context context,PensionRecordListener pensionRecordListener) {
        this.context = context;
        this.pensionRecordListener = pensionRecordListener;
    }

    @Override
    public void pensionRecord(Map<String, Object> params,Map<String, Object> body) {
        pensionRecordListener.onRequestStart();
        // The io scheduler runs the request and observeOn brings the observer's callbacks to the
        // Android main thread, where each one calls onRequestFinish before getData or showError.
        addSubscription(ApiManager.getInstence().getPlatformApiService().pensionRecord(params,body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PensionRecordModel>() {
                    // Empty; finish is reported from onNext or onError.
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {
                        pensionRecordListener.onRequestFinish();
                        pensionRecordListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override public void onNext(PensionRecordModel model) {
                        pensionRecordListener.onRequestFinish();
                        pensionRecordListener.getData(model);
                    }
                }));
    }

}
