/*
 * Contract for applying to deduct stock expenses, with every detail of the application carried in
 * one StockApplyDeductExpensesVo.
 */
package com.melrirex.seller.presenter.stock.applyDeductExpenses;

import com.melrirex.seller.model.stock.StockApplyDeductExpensesVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface StockApplyDeductExpensesPresenter extends BasePresenter {
    void stockApplyDeductExpenses(StockApplyDeductExpensesVo vo);
}
