package com.melrirex.seller.presenter.vip.order.page;

import com.melrirex.seller.model.vip.order.VipCardOrderPageModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * Called on the main thread after onRequestFinish, with one page of orders.
 */
public interface VipCardOrderPageListener extends BaseListener{
    /**
     * 数据加载成功
     * @param response
     */
    void getData(VipCardOrderPageModel response);
}
