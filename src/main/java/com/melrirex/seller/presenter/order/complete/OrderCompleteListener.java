/*
 * Receives the parsed order-complete response after the presenter has called onRequestFinish.
 */
package com.melrirex.seller.presenter.order.complete;

import com.melrirex.seller.model.order.OrderCompleteModel;
import com.melrirex.seller.presenter.BaseListener;

public interface OrderCompleteListener extends BaseListener {
    void getData(OrderCompleteModel orderCompleteModel);
}
