/*
 * Contract for requesting stock rebate data by an id string.
 */
package com.melrirex.seller.presenter.stock.rebate;

import com.melrirex.seller.presenter.BasePresenter;

public interface StockRebatePresenter extends BasePresenter {
    void stockRebate(String id);
}
