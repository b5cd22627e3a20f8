/*
 * Callback contract for the details request: the BaseListener hooks, plus getData for the loaded
 * details model.
 */
package com.melrirex.seller.presenter.stock.order.orderDetails;

import com.melrirex.seller.model.stock.StockOrderDetailsModel;
import com.melrirex.seller.presenter.BaseListener;

public interface StockOrderDetailsListener extends BaseListener{
    void getData(StockOrderDetailsModel stockOrderDetailsModel);
}
