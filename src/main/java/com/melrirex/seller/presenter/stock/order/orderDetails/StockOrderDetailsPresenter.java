/*
 * Entry point for loading one stock order's details by order number.
 */
package com.melrirex.seller.presenter.stock.order.orderDetails;

import com.melrirex.seller.presenter.BasePresenter;

public interface StockOrderDetailsPresenter extends BasePresenter{
    void stockOrderDetails(String orderNo);
}
