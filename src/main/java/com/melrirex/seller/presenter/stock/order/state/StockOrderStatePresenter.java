/*
 * Entry point for the stock order state request, with its parameters passed as a map.
 */
package com.melrirex.seller.presenter.stock.order.state;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface StockOrderStatePresenter extends BasePresenter{
    void stockOrderState(Map<String,Object> map);
}
