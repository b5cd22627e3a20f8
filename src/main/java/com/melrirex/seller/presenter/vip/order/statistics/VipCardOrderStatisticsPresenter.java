package com.melrirex.seller.presenter.vip.order.statistics;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * Contract for loading order statistics from a map of request parameters.
 */
public interface VipCardOrderStatisticsPresenter extends BasePresenter{
    //获取数据
    void vipCardOrderStatistics(Map<String, Object> map);
}
