/*
 * Callback contract for the confirmation request: the start, finish and error hooks from
 * BaseListener, plus getData for the response model.
 */
package com.melrirex.seller.presenter.stock.order.confirmOrder;

import com.melrirex.seller.model.stock.StockConfirmOrderModel;
import com.melrirex.seller.presenter.BaseListener;

public interface StockConfirmOrderListener extends BaseListener{
    void getData(StockConfirmOrderModel stockConfirmOrderModel);
}
