/*
 * Receives the RefundFeeModel from a successful refund-amount request, plus BaseListener's hooks.
 */
package com.melrirex.seller.presenter.refund.fee;

import com.melrirex.seller.model.refund.RefundFeeModel;
import com.melrirex.seller.presenter.BaseListener;

public interface RefundFeeListener extends BaseListener {
    void getData(RefundFeeModel refundFeeModel);
}
