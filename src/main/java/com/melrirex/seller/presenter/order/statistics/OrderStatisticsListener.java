/*
 * Callback contract for an order statistics request; getData receives the returned
 * OrderStatisticsModel.
 */
package com.melrirex.seller.presenter.order.statistics;

import com.melrirex.seller.model.order.OrderStatisticsModel;
import com.melrirex.seller.presenter.BaseListener;

public interface OrderStatisticsListener extends BaseListener {
    void getData(OrderStatisticsModel model);
}
