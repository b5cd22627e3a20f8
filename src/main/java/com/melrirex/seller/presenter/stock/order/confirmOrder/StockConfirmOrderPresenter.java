/*
 * Entry point for confirming a stock order, with the request parameters passed as a map.
 */
package com.melrirex.seller.presenter.stock.order.confirmOrder;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface StockConfirmOrderPresenter extends BasePresenter{
    void stockConfirmOrder(Map<String, Object> map);
}
