package com.melrirex.seller.presenter.order.statistics;

import com.melrirex.seller.presenter.BasePresenter;

public interface OrderStatisticsPresenter extends BasePresenter {
    /**
     * Requests order statistics for shopId; results arrive through OrderStatisticsListener.
     */
    void orderStatistics(String shopId);
}
