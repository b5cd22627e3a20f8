package com.melrirex.seller.presenter.vip.order.del;

import com.melrirex.seller.model.vip.order.VipCardOrderDelModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * Called on the main thread after onRequestFinish, once deletion succeeds.
 */
public interface VipCardOrderDelListener extends BaseListener{
    /**
     * 数据加载成功
     * @param response
     */
    void getData(VipCardOrderDelModel response);
}
