package com.melrirex.seller.presenter.vip.order.details;

import com.melrirex.seller.model.vip.order.VipCardOrderDetailsModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * Called on the main thread after onRequestFinish, with the order details.
 */
public interface VipCardOrderDetailsListener extends BaseListener{
    /**
     * 数据加载成功
     * @param response
     */
    void getData(VipCardOrderDetailsModel response);
}
