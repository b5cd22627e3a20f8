/*
 * Receives the loaded OrderListModel on the main thread, right after the presenter calls
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.order.list;

import com.melrirex.seller.model.order.OrderListModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * Function:    [  获取 - 订单列表之接口线程 ]
 */

public interface OrderListListener extends BaseListener {

    void getData(OrderListModel orderListModel);
}
