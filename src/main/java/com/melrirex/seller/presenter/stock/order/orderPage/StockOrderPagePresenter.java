/*
 * Entry point for requesting a page of stock orders, with request parameters split across two
 * maps.
 */
package com.melrirex.seller.presenter.stock.order.orderPage;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface StockOrderPagePresenter extends BasePresenter{
    void stockOrderPage(Map<String, Object> map1,Map<String,Object> map2);
}
