package com.melrirex.seller.presenter.order.details;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * Function:    [  获取 - 当前订单详细信息 之 接口]
 */

public interface OrderDetailsPresenter extends BasePresenter {

    /**
     * Requests the details of the order identified by orderNo.
     */
    void orderDetails(String orderNo);
}
