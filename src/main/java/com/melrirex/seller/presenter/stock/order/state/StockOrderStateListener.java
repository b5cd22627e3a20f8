/*
 * Callback contract for the order state request: the BaseListener hooks, plus getData for the
 * state model.
 */
package com.melrirex.seller.presenter.stock.order.state;

import com.melrirex.seller.model.stock.StockOrderStateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface StockOrderStateListener extends BaseListener{
    void getData(StockOrderStateModel orderStateModel);
}
