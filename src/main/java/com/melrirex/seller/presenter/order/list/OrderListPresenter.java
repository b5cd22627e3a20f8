package com.melrirex.seller.presenter.order.list;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * Function:    [  获取 - 订单列表之接口 ]
 */

public interface OrderListPresenter extends BasePresenter {

    /**
     * Fetches the order list with the given query params and request body.
     */
    void orderList(Map<String, Object> params, Map<String, Object> body);
}
