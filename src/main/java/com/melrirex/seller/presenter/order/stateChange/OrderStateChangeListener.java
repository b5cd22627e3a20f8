/*
 * Callback contract for an order state change; getData receives the OrderStateChangeModel returned
 * by the request.
 */
package com.melrirex.seller.presenter.order.stateChange;

import com.melrirex.seller.model.order.OrderStateChangeModel;
import com.melrirex.seller.presenter.BaseListener;

public interface OrderStateChangeListener extends BaseListener {
    void getData(OrderStateChangeModel orderStateChangeModel);
}
