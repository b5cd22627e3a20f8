/*
 * Callback for the deliver request; getData receives the OrderDeliverModel after onRequestFinish.
 */
package com.melrirex.seller.presenter.order.deliver;

import com.melrirex.seller.model.order.OrderDeliverModel;
import com.melrirex.seller.presenter.BaseListener;

public interface OrderDeliverListener extends BaseListener {
    void getData(OrderDeliverModel orderDeliverModel);
}
