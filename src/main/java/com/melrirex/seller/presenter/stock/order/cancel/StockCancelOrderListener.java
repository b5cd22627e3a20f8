/*
 * Callback for order cancellation; getData receives the parsed StockCancelOrderModel reply.
 */
package com.melrirex.seller.presenter.stock.order.cancel;

import com.melrirex.seller.model.stock.StockCancelOrderModel;
import com.melrirex.seller.presenter.BaseListener;

public interface StockCancelOrderListener extends BaseListener {

    void getData(StockCancelOrderModel model);
}
