/*
 * Presenter contract for delivering an order described by an OrderDeliverVo value object.
 */
package com.melrirex.seller.presenter.order.deliver;

import com.melrirex.seller.model.order.OrderDeliverVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface OrderDeliverPresenter extends BasePresenter{
    void orderDeliver(OrderDeliverVo orderDeliverVo);
}
