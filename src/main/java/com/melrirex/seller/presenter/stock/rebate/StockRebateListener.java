/*
 * Callback for the stock rebate presenter; getData receives the StockRebateModel from a successful
 * call.
 */
package com.melrirex.seller.presenter.stock.rebate;

import com.melrirex.seller.model.stock.StockRebateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface StockRebateListener extends BaseListener {

    void getData(StockRebateModel stockRebateModel);
}
