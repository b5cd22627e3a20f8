/*
 * Receives the parsed stock refund application response, right after onRequestFinish.
 */
package com.melrirex.seller.presenter.refund.stock.apply;

import com.melrirex.seller.model.refund.stock.RefundApplyModel;
import com.melrirex.seller.presenter.BaseListener;

public interface RefundApplyListener extends BaseListener {
    void getData(RefundApplyModel refundApplyModel);
}
