/*
 * Declares the success callback for order details, delivered on the main thread after
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.order.details;

import com.melrirex.seller.model.order.OrderDetailsModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * Function:    [  获取 - 当前订单详细信息  之 接口进度 ]
 */

public interface OrderDetailsListener extends BaseListener {

    void getData(OrderDetailsModel orderDetailsModel);
}
