/*
 * Submits a deduct-expenses application, built as a StockApplyDeductExpensesVo, to the platform
 * stock API and reports the StockApplyDeductExpensesModel reply to a
 * StockApplyDeductExpensesListener. The call is subscribed on an io thread and observed on the
 * Android main thread. The subscription is registered through addSubscription on the base
 * presenter. Each outcome calls onRequestFinish first, then either getData with the model or
 * showError with the message from ExceptionHandle.
 */
package com.melrirex.seller.presenter.stock.applyDeductExpenses;

import android.content.Context;

import com.melrirex.seller.api.ApiManager;
import com.melrirex.seller.http.ExceptionHandle;
import com.melrirex.seller.model.stock.StockApplyDeductExpensesModel;
import com.melrirex.seller.model.stock.StockApplyDeductExpensesVo;
import com.melrirex.seller.presenter.BasePresenterImpl;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StockApplyDeductExpensesImple extends BasePresenterImpl implements StockApplyDeductExpensesPresenter {
    private Context context;
    private StockApplyDeductExpensesListener listener;

    public StockApplyDeductExpensesImple(Context context, StockApplyDeductExpensesListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void stockApplyDeductExpenses(StockApplyDeductExpensesVo vo) {
        // onRequestStart is called before the request exists, so the view shows its loading state
        // even if the call fails at once.
        listener.onRequestStart();
        addSubscription(ApiManager.getInstence().getPlatformStockApiService().stockApplyDeductExpenses(vo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StockApplyDeductExpensesModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onRequestFinish();
                        // The text shown to the user is taken from the message of the result that
                        // ExceptionHandle builds, not from the throwable itself.
                        listener.showError(ExceptionHandle.handleException(e).message);
                    }

                    @Override
                    public void onNext(StockApplyDeductExpensesModel model) {
                        listener.onRequestFinish();
                        listener.getData(model);
                    }
                })
        );
    }
}
