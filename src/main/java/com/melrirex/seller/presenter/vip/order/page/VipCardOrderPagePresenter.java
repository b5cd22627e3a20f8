package com.melrirex.seller.presenter.vip.order.page;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * Contract for loading a page of orders; headMap and parameterMap are passed to the service call
 * as given.
 */
public interface VipCardOrderPagePresenter extends BasePresenter{
    //获取数据
    void vipCardOrderPage(Map<String, Object> headMap, Map<String, Object> parameterMap);
}
