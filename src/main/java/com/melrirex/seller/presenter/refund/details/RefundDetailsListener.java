/*
 * Adds getData, which receives the loaded RefundDetailsModel, to BaseListener's request callbacks.
 */
package com.melrirex.seller.presenter.refund.details;

import com.melrirex.seller.model.refund.RefundDetailsModel;
import com.melrirex.seller.presenter.BaseListener;

public interface RefundDetailsListener extends BaseListener {
    void getData(RefundDetailsModel refundDetailsModel);
}
