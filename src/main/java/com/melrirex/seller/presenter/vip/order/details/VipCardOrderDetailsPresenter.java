package com.melrirex.seller.presenter.vip.order.details;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * Contract for loading the details of one order, given its id.
 */
public interface VipCardOrderDetailsPresenter extends BasePresenter{
    //获取数据
    void vipCardOrderDetails(String orderId);
}
