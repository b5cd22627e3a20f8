/*
 * Receives the parsed refund refusal response right after onRequestFinish is called.
 */
package com.melrirex.seller.presenter.refund.refuse;

import com.melrirex.seller.model.refund.RefuseRefundModel;
import com.melrirex.seller.presenter.BaseListener;

public interface RefuseRefundListener extends BaseListener {
    void getData(RefuseRefundModel refuseRefundModel);
}
