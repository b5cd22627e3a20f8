/*
 * Adds getData, which receives the loaded RefundListModel, to BaseListener's request callbacks.
 */
package com.melrirex.seller.presenter.refund.list;

import com.melrirex.seller.model.refund.RefundListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface RefundListListener extends BaseListener {
    void getData(RefundListModel refundListModel);
}
