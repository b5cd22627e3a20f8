/*
 * Loads one page of receipt orders from the remote API, selected by page number and page size
 * together with a ReceiptOrderListVo, and reports progress, the page model or an error message to
 * a ReceiptOrderListListener. The request is executed on an IO thread; results and errors are
 * delivered on the Android main thread.
 */
package com.melrirex.seller.presenter.receipt.order.list;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.receipt.ReceiptOrderListModel;
import com.melrirex.seller.model.receipt.ReceiptOrderListVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReceiptOrderListImple extends BasePresenterImpl implements ReceiptOrderListPresenter {
    private Context context;
    private ReceiptOrderListListener listener;

    public ReceiptOrderListImple(Context context, ReceiptOrderListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void receiptOrderList(Integer pageNum, Integer pageSize, ReceiptOrderListVo receiptOrderListVo) {
        // Signalled synchronously, so a caller paging through results sees a start for every page
        // it requests.
        listener.onRequestStart();
        // pageNum, pageSize and the value object go to the service unchanged; no range or null
        // check happens here, so page numbering follows whatever the service expects.
        addSubscription(ApiManager.getInstence().getStorePreApiService().receiptOrderList(pageNum, pageSize, receiptOrderListVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReceiptOrderListModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The finish is reported first, then the error message from
                        // ExceptionHandle.
                        listener.onRequestFinish();
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(ReceiptOrderListModel receiptOrderListModel) {
                        // Each page arrives as its own model, so combining pages is left to the
                        // listener.
                        listener.onRequestFinish();
                        listener.getData(receiptOrderListModel);
                    }
                }));
    }

}
