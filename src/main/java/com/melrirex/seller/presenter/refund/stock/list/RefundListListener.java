/*
 * Receives the parsed stock refund list, called right after onRequestFinish.
 */
package com.melrirex.seller.presenter.refund.stock.list;

import com.melrirex.seller.model.refund.stock.RefundListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface RefundListListener extends BaseListener {
    void getData(RefundListModel refundListModel);
}
