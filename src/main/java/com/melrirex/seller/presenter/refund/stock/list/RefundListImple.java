/*
 * Loads the stock refund list, passing the paging map and the condition map straight to the store
 * API service's refundList. The call runs on the io scheduler and reports on the main thread, and
 * its subscription is registered with the base class for unsubscrible. Each request reports
 * onRequestStart, then onRequestFinish followed by getData or showError.
 */
package com.melrirex.seller.presenter.refund.stock.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.refund.stock.RefundListModel;
import com.melrirex.seller.presenter.BasePresenterImpl;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RefundListImple extends BasePresenterImpl implements RefundListPresenter {
    private Context context;
    private RefundListListener refundListListener;

    public RefundListImple(Context context, RefundListListener refundListListener) {
        this.context = context;
        this.refundListListener = refundListListener;
    }

    @Override
    public void refundList(Map<String, Object> paramMap, Map<String, Object> requestMap) {
        refundListListener.onRequestStart();
        addSubscription(ApiManager.getInstence().getStoreApiService().refundList(paramMap, requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RefundListModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        refundListListener.onRequestFinish();
                        // The handled exception's message is what the listener shows.
                        refundListListener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(RefundListModel model) {
                        refundListListener.onRequestFinish();
                        refundListListener.getData(model);
                    }
                }));
    }
}
