/*
 * Callback through which the refund application delivers its StockApplyRefundModel reply to the
 * view.
 */
package com.melrirex.seller.presenter.stock.applyRefund;

import com.melrirex.seller.model.stock.StockApplyRefundModel;
import com.melrirex.seller.presenter.BaseListener;

public interface StockApplyRefundListener extends BaseListener {
    void getData(StockApplyRefundModel model);
}
