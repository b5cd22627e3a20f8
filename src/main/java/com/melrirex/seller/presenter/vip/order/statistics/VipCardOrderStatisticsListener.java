package com.melrirex.seller.presenter.vip.order.statistics;

import com.melrirex.seller.model.vip.order.VipCardOrderStatisticsModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * Called on the main thread after onRequestFinish, with the statistics.
 */
public interface VipCardOrderStatisticsListener extends BaseListener{
    /**
     * 数据加载成功
     * @param response
     */
    void getData(VipCardOrderStatisticsModel response);
}
