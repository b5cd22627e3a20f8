package com.melrirex.seller.presenter.order.change.update;

import com.melrirex.seller.model.order.OrderDetailsModel;
import com.melrirex.seller.presenter.BasePresenter;

/**
 * 订单改价: the new amount goes in the query, the order itself is the body.
 */
public interface OrderChangeAmountPresenter extends BasePresenter {
    void orderChangeAmount(Double changeAmount, OrderDetailsModel.Data changeAmountVo);
}
