/*
 * Receives the parsed change-amount response; the presenter calls onRequestFinish just before
 * getData.
 */
package com.melrirex.seller.presenter.order.change.update;

import com.melrirex.seller.model.order.OrderChangeAmountModel;
import com.melrirex.seller.presenter.BaseListener;

public interface OrderChangeAmountListener extends BaseListener {
    void getData(OrderChangeAmountModel orderChangeAmountModel);
}
