/*
 * Callback through which the deduct-expenses application delivers its
 * StockApplyDeductExpensesModel reply to the view.
 */
package com.melrirex.seller.presenter.stock.applyDeductExpenses;

import com.melrirex.seller.model.stock.StockApplyDeductExpensesModel;
import com.melrirex.seller.presenter.BaseListener;

public interface StockApplyDeductExpensesListener extends BaseListener{
    void getData(StockApplyDeductExpensesModel model);
}
